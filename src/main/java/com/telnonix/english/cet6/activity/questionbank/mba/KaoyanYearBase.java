/*
 * Shows exam questions one at a time from the shared DataManager.Instance().KaoyanTestinfo list,
 * at the index held in the field number. The user can pick options, reveal the answer and
 * explanation, favourite a question, and step or swipe between questions. onCreate reads the
 * intent and fills the list from the wrong-answer set, the favourites, the list already in memory,
 * or a server fetch in getFragmentDate. Each loading path calls setData when the list is
 * non-empty; setData resets the views and renders the entry, parsing its HTML on worker threads.
 * Option clicks toggle each option's keystate, and MyAnswer is rebuilt from those keystates before
 * grading, saving through ZDBHelper, or logging through UIUtils.setPageStatslog. Non-VIP users see
 * the explanation only after a share through handlerImageSpan succeeds, which sets a
 * date-and-chapter key in ConfigManager.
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
 * Nearly all question state sits on the DataManager singleton rather than in this activity.
 * KaoyanTestinfo is the list on screen, and fields of its entries are changed in place: q_options
 * keystates, MyAnswer, isread, is_wrong, is_collection and title. Those edits stay on the shared
 * objects after the activity finishes. The activity's own fields hold view references, the current
 * index, swipe tracking, and quesInfo, the snapshot that the server calls send.
 */
public class KaoyanYearBase extends BasisActivity {
    // 线性布局选项
    LinearLayout linearlayout_answer_option_1;
    /**
     * Strip between the explanation and the buttons. The subjective_page focus listener hides it
     * while that page has focus and shows it again when focus leaves.
     */
    LinearLayout linearlayout_shangxia;
    // 线性布局解析
    LinearLayout relativelayout_answer_and_expain;
    // 广告
    ImageView ad_class_image;
    /**
     * Second image, sized together with ad_class_image in onCreate. Tapping it passes media_url to
     * verifyVipinfo. setData shows ll_item_answer_option_4_class only when the current question's
     * media_url contains "http", and clears media_url otherwise.
     */
    ImageView ad_class_image_4;
    //播放课程
    LinearLayout ll_item_answer_option_4_class;
    // 布局
    ScrollView my_ScrollView;
    /**
     * Row that holds the answer text. The answer and explanation handlers make it visible only for
     * type "1" questions, and setData hides it for type "3" and for the catch-all type.
     */
    LinearLayout ll_answer_option_3_answer;
    /**
     * Explanation panel. Its visibility is the on/off state that the explanation button and the
     * share callbacks toggle. Both branches of topQuestion and nextQuestion hide it, so every
     * question starts with it closed.
     */
    LinearLayout ll_answer_option_3_reduc;
    /**
     * Receives Html.fromHtml output. setData puts only the correct answer here; the answer and
     * explanation buttons replace it with the user's answer and the correct answer once anything
     * is selected.
     */
    TextView textview_answer_option_3_answer;
    LinearLayout ll_item_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    /**
     * Filled asynchronously by setData with the HtmlSpanner rendering of the explanation. setData
     * blanks it first, so the previous question's text is gone while parsing runs.
     */
    TextView textview_answer_option_3_expain_html;
    // 头部
    TextView TextView_title;
    Button btn_title;
    Button btn_title_left;
    /**
     * Hidden in onCreate and shown only when curPosition is "wrong" or "collection", so removal is
     * offered only in those two modes.
     */
    Button btn_title_delete;
    Button btn_title_right;
    /**
     * Container whose touch listener turns horizontal swipes into previous or next navigation.
     */
    RelativeLayout title_question_content_relativelayout;
    TextView title_question_page_title;
    ImageView title_question_title_img;
    ImageView title_question_title_expain;
    Button title_question_content_option_tijiao;
    /**
     * Favourite toggle. Its label comes from a ConfigManager int stored under the question id,
     * where 2 means favourited; setData reads that value and the click handler writes it.
     */
    Button title_question_content_option_shoucang;
    // 解析布局
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_share;
    // 钮扣
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    MixtureTextView title_question_title;
    MixtureTextView title_question_title_cai1_num;
    TextView title_info_question_title;
    TextView title_question_book_title;
    TextView title_question_book_title_html;
    // 选项
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    LinearLayout ll_question_content_option_E;
    TextPage title_question_title_e;
    // 导航
    TextView tv_kaoyan_left;
    ImageView ig_kaoyan_left;
    TextView tv_kaoyan_right;
    ImageView ig_kaoyan_right;
    // 客服
    TextView tv_kaoyan_kefu;
    LinearLayout ll_kaoyan_kefu;
    /**
     * Database helper created lazily. initHelpData, getLocalData, the save thread in
     * getFragmentDate and setData each create it if it is still null, so code running after a
     * setData call finds it set.
     */
    ZDBHelper helper;
    /**
     * Current test, taken from DataManager.curTestInfo in onCreate. Its year forms the title and
     * the server query, its time selects wrong-answer records, and its chapter_id filters
     * getLocalData.
     */
    TestInfo mTestInfo;
    /**
     * Option rows loaded by getLocalData and matched to questions by appid and question_id.
     */
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * Wait dialog opened by the delete handler and closed either by that handler or by
     * getFragmentDate. It stays null until the first delete, and closeDialog receives it in either
     * case.
     */
    Dialog mDialog;
    /**
     * curPosition is a text "position" extra ("wrong", "collection") as is, otherwise the int
     * extra turned into text; it defaults to "0".
     */
    String curPosition = "", title = "", parent_title = "",unittype="";
    /**
     * Start index from the intent extra "curQuestion", default 0. It is copied into number before
     * any loading.
     */
    int curQuestion = 0;
    /**
     * Index into myRecoAdClassList for the ad image. Each setData call advances it by one and
     * wraps to 0; with three entries it runs 0, 1, 2, 0. toClassDetils opens whichever entry is
     * currently shown.
     */
    int adClassIndex = 0;
    /**
     * Index of the question on screen within DataManager.Instance().KaoyanTestinfo. Only onCreate,
     * topQuestion and nextQuestion assign it. Handlers read get(number), so they assume an entry
     * exists at that index.
     */
    int number = 0;
    /**
     * Generation counter for setData. Each call takes a new seq, and background HtmlSpanner
     * results are applied only while seq still equals this field. Example: question 3 renders with
     * seq 5, then a swipe starts question 4 with seq 6. When question 3's parse finishes it sees 5
     * != 6 and leaves the views alone.
     */
    int setDataSeq = 0;
    /**
     * While the answer-and-explanation layout is hidden, this gets the title's first line. A later
     * step in setData replaces that with the title minus its first line.
     */
    MixtureTextView title_question_title_fenxi; // 解析
    MixtureTextView title_question_title_fenxi2; // 解析
    private SubjectivePagezheng subjective_page; // 主观题
    /**
     * media_url is the playable link for the current question, or empty when the question's
     * media_url lacks "http". today is the formatted current date, used as a prefix for per-day
     * ConfigManager keys.
     */
    String media_url = "",today;
    LinearLayout ll_start_to_do;
    Button btn_start_to_do;
    /**
     * Touch-down coordinates recorded by the swipe listener on ACTION_DOWN.
     */
    private float mPosX;
    private float mPosY;
    /**
     * Last ACTION_MOVE coordinates. ACTION_UP checks move first, so the -1 start value is read
     * only after a move has replaced it.
     */
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    /**
     * Set on every ACTION_MOVE and cleared after an ACTION_UP that followed a move. A tap with no
     * movement therefore never reaches the swipe comparison.
     */
    boolean move = false;

    /**
     * Built with the default constructor, so it posts to the looper of the thread that creates the
     * activity. It delays the scroll runnable and the getLocalData work.
     */
    Handler handler = new Handler();
    /**
     * Target scroll offset. It is 800 until an answer or explanation click replaces it with the
     * current height of title_question_title, so the reveal scroll lands just past the question
     * title.
     */
    int HIGH_SCROLL = 800;
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Smooth-scrolls the page to HIGH_SCROLL. Answer and explanation clicks post it 200 ms after
     * changing panel visibility, so the scroll runs after those changes.
     */
    private Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }

    };
    private Context mContext;
    /**
     * Stored screen width minus 90. onCreate derives both ad image sizes from it.
     */
    int screenwidth;
    /**
     * Rotating share step, kept in 1..5 and saved under today+"freeNumber". It selects both the
     * prompt text in the explanation handler and the message code sent to handlerImageSpan.
     */
    int freeNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_mba_layout);
        mContext = this;
        Intent it = getIntent();
        curPosition = it.getStringExtra("position") != null ? it.getStringExtra("position") : it.getIntExtra("position", 0) + "";
        curQuestion = it.getIntExtra("curQuestion", 0);
        number = curQuestion;
        // mTestInfo is dereferenced here and in setData without a null check, so curTestInfo must
        // be set before this activity starts.
        mTestInfo = DataManager.Instance().curTestInfo;
        title = it.getStringExtra("title");
        parent_title = it.getStringExtra("parent_title");
        unittype = it.getStringExtra("unittype");
        // A non-empty test year replaces the intent title with the year plus the "真题" suffix;
        // setData repeats the same override.
        if(!TextUtils.isEmpty(mTestInfo.year)){
            title = mTestInfo.year+"真题";
        }
        // Date text with day resolution. It prefixes the freeNumber key and the share-unlock keys,
        // so those values belong to the current day only.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        today = dateFormat.format(new Date(System.currentTimeMillis()));
        // Binds every view and attaches every listener. The setText and setVisibility calls below
        // depend on the views being bound first.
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

        // Every action button starts hidden. setData shows the answer, explanation and favourite
        // buttons once a question is rendered, and the option buttons for type "1" questions.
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
        // Mode dispatch on curPosition. "wrong" and "collection" read lists held locally; any
        // other non-empty value may reuse the list in memory; otherwise the list is fetched from
        // the server.
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // Appends the stored wrong-answer entries whose time equals this test's time onto
                // the current contents of KaoyanTestinfo. The delete handler clears the list
                // before running the same filter.
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == info.time) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                // When nothing matches, setData is not called, so the screen stays blank with its
                // buttons hidden.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }

            } else if (curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // KaoyanTestinfo now refers to the same list object as AllmCollectionTestInfo.
                // Changes made through either name show through the other until one of them is
                // reassigned.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);

                }

            } else {
                // setData stores the intent title under "ZuiXinZhuanJie". Reopening the same title
                // with a non-zero curQuestion shows the list already in memory at that index
                // instead of fetching again. A curQuestion of 0 always fetches.
                String zuixinzhuanjie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && zuixinzhuanjie.equals(it.getStringExtra("title"))) {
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
        // Restores today's share step. A negative stored value is treated as unset: it is reset to
        // 1 and written back.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today+"freeNumber");
        if(freeNumber < 0){
            ConfigManager.Instance(mContext).putInt(today+"freeNumber",1);
            freeNumber = 1;
        }
        // SPUtils supplies the stored width with 0 as its default. The 90 subtracted here and the
        // further 100 below give the ad width.
        screenwidth = SPUtils.getScreenWidth("screenWidth", 0);
        screenwidth = (screenwidth - 90);
        String adClassImageUrl = ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // myRecoAdClassList must hold an entry at adClassIndex, because get is called here without
        // a size check.
        String imageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imageUrl).into(ad_class_image);
        // The course block is hidden when the saved is_miReview text contains the fixed marker
        // below, and shown in every other case.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) this.findViewById(R.id.ll_item_answer_option_3_class);
        if (is_miReview.contains("9.475.0608")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        // Tapping the rotating ad opens the course detail screen for the ad entry at adClassIndex.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        // The picture here is fixed; only its click target, media_url, changes with the question.
        Picasso.get().load("https://video.vendor.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyVipinfo(media_url);
            }
        });
        // One LayoutParams object, read from ad_class_image_4, is resized and then set on both
        // images, so the two share one size. Height keeps a 640:360 ratio. Example: a stored width
        // of 1080 gives screenwidth 990, width 890, and height 890 * 360 / 640 = 500 with integer
        // division.
        ViewGroup.LayoutParams para;
        para = ad_class_image_4.getLayoutParams();
        para.height = (screenwidth-100) * 360 / 640;
        para.width = screenwidth-100;
        ad_class_image_4.setLayoutParams(para);
        ad_class_image.setLayoutParams(para);
    }
    /**
     * Starts the player with the given link and fixed class and lesson extras; verifyVipinfo is
     * its caller.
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
     * Plays the video only when isVip() returns 1. Any other value opens the VIP purchase dialog,
     * and the url is not used.
     */
    private void verifyVipinfo(String url){
        if (SettingConfig.Instance(mContext).isVip() == 1){
            goToPlay(url);
        }else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学示例学堂题库做题详情", mContext, true, true);
        }
    }

    /**
     * Same launch as goToPlay(String), but with a fixed video link.
     */
    private void goToPlay(){
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", "https://media.vendor.example/customerTrans/26d5a9ed15a51ead03d09ca5da77335a/b594775-16ffc2be457-0003-a0a2-9df-50ee5.mp4");
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * Binds views, builds the two slide animations, and attaches every click, touch and focus
     * listener. Most listeners read DataManager.Instance().KaoyanTestinfo.get(number), so they
     * assume setData has already put a question at that index.
     */
    private void findView() {
        my_ScrollView = (ScrollView) this.findViewById(R.id.my_ScrollView);
        // 初始化动画
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        // The left animation moves the content from its place to one parent width to the right
        // over 500 ms. It plays after a rightward swipe, which goes to the previous question.
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.anim.accelerate_decelerate_interpolator));
        // The right animation starts one parent width to the right and slides back into place. It
        // plays after a leftward swipe, which goes to the next question.
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(this,
                android.R.anim.accelerate_decelerate_interpolator));
        //广告图片
        ad_class_image = (ImageView) this.findViewById(R.id.ad_class_image);
        //讲解视频图片
        ad_class_image_4 = (ImageView) this.findViewById(R.id.ad_class_image_4);
        //播放课程或者讲解
        ll_item_answer_option_4_class = (LinearLayout) this.findViewById(R.id.ll_item_answer_option_4_class);
        //标题图片
        title_question_title_img = (ImageView) this.findViewById(R.id.title_question_title_img);
        //讲解图片
        title_question_title_expain = (ImageView) this.findViewById(R.id.title_question_title_expain);
        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
        //选项按钮
        title_question_content_option_A = (Button) this.findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) this.findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) this.findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) this.findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) this.findViewById(R.id.title_question_content_option_E);
        //解析标题
        title_question_title_fenxi = (MixtureTextView) this.findViewById(R.id.title_question_title_fenxi);

        //解析下面，按钮以上的线性布局
        linearlayout_shangxia = (LinearLayout) this.findViewById(R.id.linearlayout_shangxia);

        //设置选项按钮的字体颜色
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        // Option buttons start in the unselected style; setData and showAswerSelect restyle them
        // for each question.
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Option A handler. The size check ignores the click when the question has no
                // first option. For single-choice questions (type "1"), hideButton first clears
                // every keystate, so the test below is true and A ends selected. For any other
                // type the click toggles A.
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    // PageStats_answer keeps the letter just clicked. MyAnswer is rebuilt by the
                    // loop below from all keystates, in option list order. Example: with option
                    // keys A to D, B already on, and A clicked on a question that is not type "1",
                    // MyAnswer becomes "AB".
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                            }
                        }
                    }
                    // Logs a stats event for the click. from_position_code joins the question's
                    // s_num with a per-button code, and ext7 and ext8 carry the rebuilt MyAnswer
                    // and the correct answer.
                    UserCountInfo pageInfo = new UserCountInfo();
                    pageInfo.page_code = "KaoyanYearBase";
                    pageInfo.page_name = "MBA考研做题详情";
                    pageInfo.from_page_code = "KaoyanYearBase";
                    pageInfo.from_page_name = "MBA考研做题详情";
                    pageInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    pageInfo.from_position_name = "选择答案A";//按钮名字
                    pageInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    pageInfo.content_type = "test_content_detail_action";
                    pageInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    pageInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    pageInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    pageInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    pageInfo.ext5 = "选择答案A";
                    pageInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    pageInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    pageInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(pageInfo);
                }
            }
        });

        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same flow as option A for the second option. The click is ignored unless at
                // least two options exist, all options are cleared through hideButton for type
                // "1", then B is toggled, MyAnswer rebuilt and the click logged.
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
                    UserCountInfo pageInfo = new UserCountInfo();
                    pageInfo.page_code = "KaoyanYearBase";
                    pageInfo.page_name = "MBA考研做题详情";
                    pageInfo.from_page_code = "KaoyanYearBase";
                    pageInfo.from_page_name = "MBA考研做题详情";
                    pageInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    pageInfo.from_position_name = "选择答案B";//按钮名字
                    pageInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    pageInfo.content_type = "test_content_detail_action";
                    pageInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    pageInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    pageInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    pageInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    pageInfo.ext5 = "选择答案B";
                    pageInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    pageInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    pageInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(pageInfo);

                }
            }
        });

        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Third-option handler with the same steps, guarded by a size above 2 and working
                // on q_options index 2.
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
                    UserCountInfo pageInfo = new UserCountInfo();
                    pageInfo.page_code = "KaoyanYearBase";
                    pageInfo.page_name = "MBA考研做题详情";
                    pageInfo.from_page_code = "KaoyanYearBase";
                    pageInfo.from_page_name = "MBA考研做题详情";
                    pageInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    pageInfo.from_position_name = "选择答案C";//按钮名字
                    pageInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    pageInfo.content_type = "test_content_detail_action";
                    pageInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    pageInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    pageInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    pageInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    pageInfo.ext5 = "选择答案C";
                    pageInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    pageInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    pageInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(pageInfo);
                }
            }
        });

        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fourth-option handler with the same steps, guarded by a size above 3 and working
                // on q_options index 3.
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
                    UserCountInfo pageInfo = new UserCountInfo();
                    pageInfo.page_code = "KaoyanYearBase";
                    pageInfo.page_name = "MBA考研做题详情";
                    pageInfo.from_page_code = "KaoyanYearBase";
                    pageInfo.from_page_name = "MBA考研做题详情";
                    pageInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    pageInfo.from_position_name = "选择答案D";//按钮名字
                    pageInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    pageInfo.content_type = "test_content_detail_action";
                    pageInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    pageInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    pageInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    pageInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    pageInfo.ext5 = "选择答案D";
                    pageInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    pageInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    pageInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(pageInfo);
                }
            }
        });

        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fifth-option handler. The row holding this button is visible only when a fifth
                // option exists, and this size check gives the same guard.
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
                    UserCountInfo pageInfo = new UserCountInfo();
                    pageInfo.page_code = "KaoyanYearBase";
                    pageInfo.page_name = "MBA考研做题详情";
                    pageInfo.from_page_code = "KaoyanYearBase";
                    pageInfo.from_page_name = "MBA考研做题详情";
                    pageInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    pageInfo.from_position_name = "选择答案E";//按钮名字
                    pageInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    pageInfo.content_type = "test_content_detail_action";
                    pageInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    pageInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    pageInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    pageInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    pageInfo.ext5 = "选择答案E";
                    pageInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    pageInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    pageInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(pageInfo);
                }
            }
        });

        //题目标题
        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        //题型
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        //题目顶部
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
        // 选项 A B C D E
        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
        //E选项
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);
        // 题目标题
        btn_title = (Button) this.findViewById(R.id.btn_title);
        // 返回
        btn_title_left = (Button) this.findViewById(R.id.btn_title_left);
        // Logs the back click with the current question's answers, then closes the activity.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCountInfo pageInfo = new UserCountInfo();
                pageInfo.page_code = "KaoyanYearBase";
                pageInfo.page_name = "MBA考研做题详情";
                pageInfo.from_page_code = "KaoyanYearBase";
                pageInfo.from_page_name = "MBA考研做题详情";
                pageInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
                pageInfo.from_position_name = "返回";//按钮名字
                pageInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                pageInfo.content_type = "test_content_detail_action";
                pageInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                pageInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                pageInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                pageInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                pageInfo.ext5 = "返回";
                pageInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                pageInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                pageInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(pageInfo);

                KaoyanYearBase.this.finish();
            }

        });
        // 右上角按钮
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // showAppPageWindowDialog can throw a checked ParseException, which is only
                // printed here.
                try {

                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        // 删除
        btn_title_delete = (Button) this.findViewById(R.id.btn_title_delete);
        // Removes the current question from the wrong or favourite list. Steps: clear the flag,
        // write it through updateWrongTestInfo, rebuild the lists from the database with
        // initHelpData, and refill KaoyanTestinfo. Then it shows the first remaining entry, or
        // closes the screen when none is left.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        // is_wrong 0 drops the record from initHelpData's wrong set, which keeps
                        // only records with is_wrong == 1.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("KaoyanTestinfo", "wrong: " + "== is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        // initHelpData must run after the database write, so the rebuilt
                        // AllmWrongTestInfo no longer contains this entry.
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time) {
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("KaoyanTestinfo", "collection: " + "== is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // initHelpData has already put a new list object into
                        // AllmCollectionTestInfo. This clear therefore empties only the older list
                        // that KaoyanTestinfo pointed to before the reassignment below.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // Shows index 0 of the refreshed list, or closes the activity when the removal
                    // emptied it. The wait dialog is closed on both paths.
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(0);
                        btn_title.setText("" + title);
                        DialogThridUtils.closeDialog(mDialog);
                    } else {
                        DialogThridUtils.closeDialog(mDialog);
                        KaoyanYearBase.this.finish();
                    }

                }

            }
        });
        TextView_title = (TextView) findViewById(R.id.TextView_title);
        // 滑动
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Swipe detection: ACTION_DOWN stores the start, ACTION_MOVE stores the latest point and
        // sets move, and ACTION_UP compares the two. Returning true consumes every event, so the
        // container keeps receiving the whole gesture.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (move) {
                            // Uses the last ACTION_MOVE point, not the ACTION_UP point. Horizontal
                            // motion must exceed vertical motion and 5 px. Example: down at x=300,
                            // last move at x=200, dy=20 gives dx=-100, a leftward swipe, so
                            // nextQuestion runs with the right animation.
                            float x = mCurPosX - mPosX;
                            float y = mCurPosY - mPosY;
                            if (Math.abs(x) > Math.abs(y)) {
                                if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5.0f) {
                                    // 向右滑动，上一题
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5.0f) {
                                    // 向左滑动，下一题
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                            move = false;
                        }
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

        //提交
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Switches to the answered button set (answer, explanation, favourite) and records the
        // result through intoWrongBase.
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

        // 收藏
        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The favourite state is the ConfigManager int keyed by the question id. 2 means
                // favourited; any other value, including one never stored, counts as not
                // favourited.
                int iscollect = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
                if (iscollect == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    // Unfavouriting writes is_collection 0 through updateWrongTestInfo, the same
                    // call the delete handler uses. It then tells the server and stores 0 under
                    // the question id.
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // Favouriting saves the question with is_collection 1 through
                    // saveWrongTestInfo. The stored 2, the server call and the label change happen
                    // only when that save returns true.
                    boolean flag = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    if (flag) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });

        //VIP
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The VIP button's label is the saved class description, or empty text when none is
        // stored.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        //答案
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rebuilds MyAnswer from the keystates, then builds the answer text. With nothing
                // selected it shows only the correct answer; otherwise it shows the user's answer
                // and the correct answer on two lines, and a mismatch also records the question
                // through intoWrongBase. Type "3" questions show the raw answer text instead.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                        }
                    }
                }
                String strAnswer = "";
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {// 正确答案
                    strAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {// 我的答案
                        strAnswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {// 错误答案
                            intoWrongBase();
                        }
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        strAnswer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(strAnswer));
                }
                // The answer row's visibility is the toggle state. Hiding re-enables the option
                // buttons; showing locks them and marks the correct options green through
                // showAswerSelect(true). For types other than "1" the row is never made visible,
                // so every click takes the showing branch.
                if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(false);
                } else {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    } else {
                        ll_answer_option_3_answer.setVisibility(View.GONE);
                    }
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(true);
                }
                // The scroll target is read after the visibility changes above, and the scroll
                // itself runs 200 ms later through handler.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                UserCountInfo pageInfo = new UserCountInfo();
                pageInfo.page_code = "KaoyanYearBase";
                pageInfo.page_name = "MBA考研做题详情";
                pageInfo.from_page_code = "KaoyanYearBase";
                pageInfo.from_page_name = "MBA考研做题详情";
                pageInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                pageInfo.from_position_name = "正确答案";//按钮名字
                pageInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                pageInfo.content_type = "test_content_detail_action";
                pageInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                pageInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                pageInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                pageInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                pageInfo.ext5 = "正确答案";
                pageInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                pageInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                pageInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(pageInfo);
            }
        });

        // 解析
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the answer text the same way as the answer button, then applies access
                // control. VIP users toggle the explanation directly. Non-VIP users need today's
                // share unlock for this chapter and an index below 10. Everyone else gets a
                // purchase or share prompt.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                        }
                    }
                }
                String strAnswer = "";
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {// 正确答案
                    strAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {// 我的答案
                        strAnswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {// 错误答案
                            intoWrongBase();
                        }
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        strAnswer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(strAnswer));
                }
                // isVip() must equal 1 for the direct path; any other value goes to the
                // free-access checks below.
                if (SettingConfig.Instance(mContext).isVip() == 1) {
                    // The explanation panel's visibility is the toggle state. Opening it also
                    // shows the answer row for type "1" and locks and colours the option buttons.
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
                    UserCountInfo pageInfo = new UserCountInfo();
                    pageInfo.page_code = "KaoyanYearBase";
                    pageInfo.page_name = "MBA考研做题详情";
                    pageInfo.from_page_code = "KaoyanYearBase";
                    pageInfo.from_page_name = "MBA考研做题详情";
                    pageInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    pageInfo.from_position_name = "解析";//按钮名字
                    pageInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    pageInfo.content_type = "test_content_detail_action";
                    pageInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    pageInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    pageInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    pageInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    pageInfo.ext5 = "解析";
                    pageInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    pageInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    pageInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(pageInfo);
                } else {
                    String adddate = "";
                    // The unlock key joins today's date text with the question's appid, chapter_id
                    // and chapter_parent_id. A successful share writes 1 under this same key, so
                    // one share unlocks every question of that chapter whose index is below 10,
                    // for as long as today holds the same date text.
                    adddate = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    int freeNum = ConfigManager.Instance(mContext).loadInt(adddate);
                    /*今日已分享过的章节，前10题可免费看解析*/
                    if (freeNum == 1 && number < 10) {
                        // Same toggle as the VIP path, reached only through the share unlock.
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
                        // Clamps freeNumber into 1..5: zero and negatives become 1, and anything
                        // above 5 wraps to 1, so the switch below receives a value from 1 to 5.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }

                        String tishi;
                        switch (freeNumber){
                            case 1:
                                tishi = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                tishi = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                tishi = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                tishi = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                tishi = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            default:
                                tishi = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }

                        // Questions at index 0 to 4 get the share-or-buy prompt. From index 5 on,
                        // the prompt offers a course purchase or a VIP purchase instead.
                        if (number < 5){
                            new SweetAlertDialog(mContext, 3)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(tishi)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Sends freeNumber as the message code so
                                            // handlerImageSpan shares to the matching platform,
                                            // then advances the step and saves it for today.
                                            // Example: freeNumber 5 sends 5, becomes 6, wraps to
                                            // 1, and 1 is stored.
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber ++;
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
                                            // Reports outcome code "2" for the direct-purchase
                                            // choice before opening the VIP dialog. The course
                                            // choice reports "3", a completed share "1", and a
                                            // cancelled share "0".
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "MBA考研示例学堂题库做题详情", mContext, true, true);
                                        }
                                    })
                                    .show();
                        } else {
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
                                            // Opens the course detail screen for the current ad
                                            // entry, then reports outcome code "3".
                                            toClassDetils();
                                            addUserShareRecord("3");

                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "MBA考研示例学堂题库做题详情", mContext, true, true);
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            }
        });

        // 名师答疑
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The VIP check and the chat launch both happen inside toTeacherQuestions.
                toTeacherQuestions();
            }
        });

        // 上一题
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The text and the arrow icon both go to the previous question, the same as a rightward
        // swipe.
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

        // 下一题
        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        // The next-question text and arrow both call nextQuestion, the same as a leftward swipe.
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
        // 题目进度
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        // tv_kaoyan_kefu shows the progress text that setData writes: the subject name followed by
        // a position such as 3/20.
        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 布局
        linearlayout_answer_option_1 = (LinearLayout) this.findViewById(R.id.linearlayout_answer_option_1);
        ll_answer_option_3_answer = (LinearLayout) this.findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc = (LinearLayout) this.findViewById(R.id.ll_answer_option_3_reduc);
        textview_answer_option_3_answer = (TextView) this.findViewById(R.id.textview_answer_option_3_answer);
        ll_item_answer_option_3_expain = (LinearLayout) this.findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) this.findViewById(R.id.textview_answer_option_3_expain_title);
        title_question_book_title_html = (TextView) this.findViewById(R.id.title_question_book_title_html);
        textview_answer_option_3_expain_html = (TextView) this.findViewById(R.id.textview_answer_option_3_expain_html);

        //答案解析布局
        ll_start_to_do = (LinearLayout) this.findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) this.findViewById(R.id.btn_start_to_do);
        relativelayout_answer_and_expain = (LinearLayout) this.findViewById(R.id.relativelayout_answer_and_expain);

        // The subjective answer page starts hidden and is shown by btn_start_to_do. setData passes
        // it the two sub-questions split from the title.
        subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        // The first tap shows the page and changes the button text; later taps only repeat those
        // two steps.
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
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
     * Rebuilds both shared lists from the database: AllmWrongTestInfo from records with is_wrong
     * == 1, and AllmCollectionTestInfo from records with is_collection == 1. Each record is
     * matched by question_id to a base question that has its options attached. A clone of that
     * base is stored, so the lists carry full question data plus the record's own flags.
     */
    private void initHelpData() {
        ZDBHelper helper;
        // Reuses the field helper, creating it first if needed; the local variable only shortens
        // the name.
        if (this.helper == null) {
            this.helper = new ZDBHelper(mContext);
        }
        helper = this.helper;
        ArrayList<KaoyanTestInfo> baseinfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> options = helper.getQuestionTestInfo();
        // Gives each base question a fresh list of the option rows that share both its appid and
        // question_id.
        for (KaoyanTestInfo info : baseinfo) {
            info.q_options = new ArrayList<QuestionInfo>();
            info.q_options.clear();
            for (QuestionInfo question : options) {
                if (question.appid.equals(info.appid) && question.question_id.equals(info.question_id)) {
                    info.q_options.add(question);
                }
            }
        }
        ArrayList<KaoyanTestInfo> getTestInfo = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> wrongTestInfo = helper.getWrongTestInfo();
        for (KaoyanTestInfo info : wrongTestInfo) {
            if (wrongTestInfo != null && wrongTestInfo.size() > 0) {
                if (info.is_wrong == 1) {
                    getTestInfo.add(info);
                }
            }

        }
        // 去重：同一时间的同一题只保留一条
        ArrayList<KaoyanTestInfo> cleanList = new ArrayList<KaoyanTestInfo>();
        for (int i = 0; i < getTestInfo.size(); i++) {
            boolean isAdd = true;
            for (KaoyanTestInfo rightInfo : cleanList) {
                // Keeps only the first record for each pair of time and question_id. Example:
                // records (t1, q5), (t1, q5), (t2, q5) leave (t1, q5) and (t2, q5).
                if (rightInfo.time == getTestInfo.get(i).time && rightInfo.question_id.equals(getTestInfo.get(i).question_id)) {
                    isAdd = false;
                }
            }
            if (isAdd) {
                cleanList.add(getTestInfo.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> bases = new ArrayList<KaoyanTestInfo>();
        for (KaoyanTestInfo info : cleanList) {
            // Only the first base question with a matching question_id is cloned. The clone takes
            // the record's time, is_collection, Phone and is_wrong, so the same question saved
            // under two test times appears twice with different times.
            for (KaoyanTestInfo base : baseinfo) {
                if (base.question_id.equals(info.question_id)) {
                    KaoyanTestInfo infos = base.clone();
                    infos.time = info.time;
                    infos.is_collection = info.is_collection;
                    infos.Phone = info.Phone;
                    infos.is_wrong = info.is_wrong;
                    bases.add(infos);
                    break;
                }
            }
        }
        // AllmWrongTestInfo keeps its list object and has its contents replaced.
        // AllmCollectionTestInfo below is given a new list object instead.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(bases);

        ArrayList<KaoyanTestInfo> collect = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> collections = helper.getCollectionTestInfo();
        collect.clear();
        for (int i = 0; i < collections.size(); i++) {
            if (collections.get(i).is_collection == 1) {
                collect.add(collections.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> baseInfo = new ArrayList<KaoyanTestInfo>();
        for (KaoyanTestInfo irecord : collect) {
            for (int j = 0; j < baseinfo.size(); j++) {
                // Clears MyAnswer on every base entry scanned, up to and including the match, so
                // each cloned favourite starts with an empty answer.
                baseinfo.get(j).MyAnswer = "";
                if (baseinfo.get(j).question_id.equals(irecord.question_id)) {
                    baseInfo.add(baseinfo.get(j).clone());
                    break;
                }
            }
        }
        DataManager.Instance().AllmCollectionTestInfo = baseInfo;
    }

    /**
     * 错题添加
     */
    private void intoWrongBase() {
        // Grades the current selection and stores it. It rebuilds MyAnswer and compares it with
        // answer after removing commas. A match saves is_wrong 2, a non-empty mismatch saves
        // is_wrong 1, and an empty selection saves nothing. Example: answer "B,D" becomes "BD";
        // selecting B and D saves is_wrong 2, while selecting only B saves is_wrong 1 and sends
        // the wrong answer to the server.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                }
            }
        }
        String rightanswer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(rightanswer)) {

            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            boolean flag = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else {                                        // 错误答案
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {// 我的答案
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                boolean flag = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
            }
        }
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        // The server call runs only for a non-empty wrong answer. wanswer
        // carries the rebuilt MyAnswer, and the other fields of quesInfo come from the last
        // setData call.
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(rightanswer)) {
            addQeWrong();
        }
    }

    /**
     * 展示答案
     *
     * @param is 是否显示正确答案
     */
    private void showAswerSelect(boolean is) {
        // false restores the editable state: buttons clickable, letters in MyAnswer in the chosen
        // style, the rest plain. true locks the buttons, paints the same way, then paints every
        // letter found in answer green. Example: MyAnswer "AB" and answer "B,C" give A chosen, B
        // and C green, D and E plain.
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
            // The buttons stay unclickable until showAswerSelect(false), topQuestion or
            // nextQuestion makes them clickable again.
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
            // 设置显示颜色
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
     * 切换上一题
     */
    private void topQuestion() {
        // 重新设置回点击事件
        title_question_content_option_A.setClickable(true);
        // Unlocks the option buttons first, because showAswerSelect(true) may have left them
        // unclickable.
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At the first question it shows a toast and re-renders the same question, which also
            // closes any open answer panel.
            if (number == 0) {
                Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // Rebuilds MyAnswer by prepending, so keys come out in reverse option order: A and
                // C selected give "CA". This value feeds the stats log and stays on the entry
                // until setData renders that question again and rebuilds it in forward order.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo pageInfo = new UserCountInfo();
                pageInfo.page_code = "KaoyanYearBase";
                pageInfo.page_name = "MBA考研做题详情";
                pageInfo.from_page_code = "KaoyanYearBase";
                pageInfo.from_page_name = "MBA考研做题详情";
                pageInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                pageInfo.from_position_name = "上一题";//按钮名字
                pageInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                pageInfo.content_type = "test_content_detail_action";
                pageInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                pageInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                pageInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                pageInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                pageInfo.ext5 = "上一题";
                pageInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                pageInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                pageInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(pageInfo);

                // The pre-decrement moves number and passes the new index in one step. The panels
                // are hidden after rendering so the new question starts closed.
                setData(--number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * 切换下一题
     */
    private void nextQuestion() {
        // 重新设置回点击事件
        title_question_content_option_A.setClickable(true);
        // Unlocks the option buttons before moving, the same as topQuestion.
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // The last index is size - 1. At that index it shows a toast and re-renders the
            // question instead of advancing.
            if (number == (DataManager.Instance().KaoyanTestinfo.size() - 1)) {
                Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // MyAnswer is rebuilt in reverse option order here too, for the stats event sent
                // before leaving the question.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo pageInfo = new UserCountInfo();
                pageInfo.page_code = "KaoyanYearBase";
                pageInfo.page_name = "MBA考研做题详情";
                pageInfo.from_page_code = "KaoyanYearBase";
                pageInfo.from_page_name = "MBA考研做题详情";
                pageInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                pageInfo.from_position_name = "下一题";//按钮名字
                pageInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                pageInfo.content_type = "test_content_detail_action";
                pageInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                pageInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                pageInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                pageInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                pageInfo.ext5 = "下一题";
                pageInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                pageInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                pageInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(pageInfo);
                // The pre-increment moves number and renders the next entry; the panels are then
                // hidden.
                setData(++number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * 跳转名师答疑
     */
    private void toTeacherQuestions() {
        // Only VIP users (isVip() == 1) reach the chat. Others get the VIP dialog, and nothing is
        // logged.
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "MBA考研做题详情", mContext, true, true);
            return;
        }
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // MyAnswer is rebuilt in reverse option order here as well, only for the stats event.
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (info.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            UserCountInfo pageInfo = new UserCountInfo();
            pageInfo.page_code = "KaoyanYearBase";
            pageInfo.page_name = "MBA考研做题详情";
            pageInfo.from_page_code = "KaoyanYearBase";
            pageInfo.from_page_name = "MBA考研做题详情";
            pageInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
            pageInfo.from_position_name = "名师答疑";//按钮名字
            pageInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            pageInfo.content_type = "test_content_detail_action";
            pageInfo.ext1 = "" + DataManager.Instance().PageStats_year;
            pageInfo.ext2 = "" + DataManager.Instance().PageStats_title;
            pageInfo.ext3 = "" + DataManager.Instance().PageStats_index;
            pageInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            pageInfo.ext5 = "名师答疑";
            pageInfo.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
            pageInfo.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
            pageInfo.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
            UIUtils.setPageStatslog(pageInfo);
            // 打开QQ客服聊天
            if (UIUtils.isQQClientAvailable(mContext)) {
                // Opens a QQ chat with the number saved as "kefuqq". The fallback argument is
                // evaluated before the call, so listSystemInfo must hold an entry even when a
                // saved number exists.
                String qq = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qq));
                mContext.startActivity(intent);
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Resets all five buttons to the unselected style and clears the keystate of each existing
     * option. Single-choice clicks call it first, so exactly one option ends selected.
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
     * Loads the current chapter from the database instead of the server. It takes base questions
     * whose chapter_id matches mTestInfo, their options, and the saved answers from wrong records
     * with is_wrong > 0 and this test's time. It is posted with zero delay, so it runs after the
     * current message on handler's thread.
     */
    private void getLocalData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanYearBase.this);
                }
                ArrayList<KaoyanTestInfo> baseinfo = helper.getBaseTestInfo();
                DataManager.Instance().KaoyanTestinfo = new ArrayList<>();
                for (KaoyanTestInfo info : baseinfo) {
                    if (mTestInfo.chapter_id.equals(info.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                    info.q_options = new ArrayList<QuestionInfo>();
                    info.q_options.clear();
                    for (QuestionInfo question : mQuestionInfo) {
                        if (question.appid.equals(info.appid) && question.question_id.equals(info.question_id)) {
                            info.q_options.add(question);
                        }
                    }
                }
                ArrayList<KaoyanTestInfo> getTestInfo = new ArrayList<KaoyanTestInfo>();
                ArrayList<KaoyanTestInfo> wrongTestInfo = helper.getWrongTestInfo();
                for (KaoyanTestInfo info : wrongTestInfo) {
                    if (info.is_wrong > 0) {
                        if (mTestInfo.time == info.time) {
                            getTestInfo.add(info);
                        }
                    }
                }
                for (KaoyanTestInfo baseInfo : DataManager.Instance().KaoyanTestinfo) {
                    baseInfo.MyAnswer = "";
                    // When several records match one question, the last one in the list sets
                    // MyAnswer.
                    for (KaoyanTestInfo wrongInfo : getTestInfo) {
                        if (baseInfo.question_id.equals(wrongInfo.question_id)) {
                            baseInfo.MyAnswer = wrongInfo.MyAnswer;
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
     * Fetches this test's questions for mTestInfo.year and unittype, with the intent's "type"
     * extra as the last argument. On a 200 result with entries, it keeps isread and MyAnswer from
     * the old list for matching ids, replaces KaoyanTestinfo, saves the new list on a background
     * thread, and renders the entry at index number.
     */
    private void getFragmentDate() {
        String admin = getIntent().getStringExtra("type");
        ReviewsService fragment = ServiceFactory.createService("http://api.vendor.example/", ReviewsService.class);
        fragment.getQuestionsByYear("10207", mTestInfo.year, unittype, admin).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextKaoyanListResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {
                    return;
                }
                // Errors other than UnknownHostException close the wait dialog.
                DialogThridUtils.closeDialog(mDialog);
            }

            @Override
            public void onNext(TextKaoyanListResponse Response) {
                if (200 == Response.getResult_code()) {
                    if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                        // 保留已有的阅读状态和作答
                        for (KaoyanTestInfo info : Response.getInfo()) {
                            // Matches new entries to old ones by id with a nested scan: n new and
                            // m old entries take n*m comparisons.
                            for (KaoyanTestInfo info1 : DataManager.Instance().KaoyanTestinfo) {
                                if (info.id.equals(info1.id)) {
                                    info.isread = info1.isread;
                                    info.MyAnswer = info1.MyAnswer;
                                }
                            }
                        }
                        // 保存到本地数据库
                        DataManager.Instance().KaoyanTestinfo = Response.getInfo();
                        // Database writes run on a new thread, and setData below does not wait for
                        // them.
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

                        setData(number);
                        btn_title.setText("" + title);
                    }
                }
                // Runs for any result code, so the wait dialog closes even when the response held
                // no questions.
                DialogThridUtils.closeDialog(mDialog);
            }
        });
    }

    /**
     * Renders the question at the given index: resets the views, parses the title, explanation and
     * options off the main thread, sets labels and images, and refreshes quesInfo and the stored
     * answer. The parameter shadows the field number, so the index comes from the caller; the
     * delete handler passes 0 and the other callers pass the field.
     */
    public void setData(int number) {
        // Incremented before any background parse starts, so each parse captures this call's
        // value.
        final int seq = ++setDataSeq;
        // Everything is blanked first; the HTML parts arrive later from the background threads.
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

        // Each render resets the buttons to the answered set: answer, explanation and favourite
        // shown; submit, VIP and share hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        final KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(number);
        String qTitle = info.title;
        // Full-width parentheses become ASCII ones, and the normalized title is written back to
        // the shared entry. The "(2)" split below depends on this.
        qTitle = qTitle.replace("（", "(");
        qTitle = qTitle.replace("）", ")");
        info.title = qTitle;
        // Publishes the rendered question as DataManager.curKaoyanTestInfo.
        DataManager.Instance().curKaoyanTestInfo = info;

        // year is the text before the first "年" in info.number, or the whole string when it has
        // none.
        String[] parseSNum = info.number.split("年");
        final String year = parseSNum[0];
        // Relative image sources get a fixed remote base path followed by year, so the HTML parser
        // loads absolute links.
        qTitle = qTitle.replace("<img src=\"", "<img src=\"http://www.vendor.example/static/tiku/mba/2/" + year);
        final String finalQTitle = qTitle;
        final HtmlSpanner htmlSpanner = new HtmlSpanner();
        // HtmlSpanner parsing runs on a new thread, and the result is posted back with
        // runOnUiThread. The seq check drops the result if another setData call has started since.
        new Thread(new Runnable() {
            public void run() {
                final Spannable spannablet = htmlSpanner.fromHtml(finalQTitle);
                KaoyanYearBase.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (seq == setDataSeq) title_question_book_title_html.setText(spannablet);
                    }
                });
            }
        }).start();

        String qExpain = info.explain;
        qExpain = qExpain.replace("<img src=\"", "<img src=\"http://www.vendor.example/static/tiku/mba/2/" + year);
        // Each newline becomes three <br> tags, so one line break in the source shows as extra
        // vertical space.
        qExpain = qExpain.replace("\n", "<br><br><br>");
        final String finalExplain = qExpain;
        new Thread(new Runnable() {
            public void run() {
                final Spannable spannablet = htmlSpanner.fromHtml(finalExplain);
                KaoyanYearBase.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (seq == setDataSeq) textview_answer_option_3_expain_html.setText(spannablet);
                    }
                });
            }
        }).start();

        info.title = info.title.replace("（", "(");
        info.title = info.title.replace("）", ")");
        // Splitting on "(2)" and then "(1)": without "(1)" before "(2)", question1 takes all text
        // before "(2)". Example: "材料(1)甲\n(2)乙"
        // gives question1 "（1）.甲" and question2 "（2）.乙", with the full-width brackets put back in
        // the output. When the title has no "(2)", question1 and question2 keep whatever values
        // the info object already had.
        if (info.title.contains("(2)")) {
            String[] split1 = info.title.split("\\(2\\)");
            String[] split2 = split1[0].split("\\(1\\)");
            info.question1 = "（1）." + (split2.length > 1 ? split2[1] : split2[0]).replace("\n", "");
            info.question2 = "（2）." + split1[1].replace("\n", "");
        }
        Intent it = getIntent();
        // The title is recomputed from the intent and the test year, so
        // quesInfo.chapter_parent_title below matches the title onCreate shows.
        title = it.getStringExtra("title");
        parent_title = it.getStringExtra("parent_title");
        if(!TextUtils.isEmpty(mTestInfo.year)){
            title = mTestInfo.year+"真题";
        }
        // A media_url containing "http" shows the play block and sets the second image's click
        // target. Otherwise the block is hidden and media_url is cleared, so no link from an
        // earlier question remains.
        if (info.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = info.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }
        // 主观题
        subjective_page.UpdateQuestion(info.question1, info.question2);
        // quesInfo is refreshed on every render and is what the favourite and wrong-answer server
        // calls send, so those calls describe the question last rendered. wanswer is reset here
        // and filled by intoWrongBase.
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
        quesInfo.appid = "10207";
        quesInfo.ranswer = info.answer;
        quesInfo.wanswer = "";
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Marks the entry read and saves it before the options are drawn; the server fetch carries
        // isread across refreshes.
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
        //设置选项 ABCDE
        if (info.type.equals("1")) {

            // Only type "1" questions get option text and buttons. Every other type, "2" included,
            // blanks the option text and hides the five buttons in the else branch below. For each
            // option present, a letter found in MyAnswer sets its keystate to true; no step here
            // sets one to false.
            if (info.q_options.size() > 0) {
                String qTitleA = info.q_options.get(0).value;
                qTitleA = qTitleA.replace("<img src=\"", "<img src=\"http://www.vendor.example/static/tiku/mba/2/" + year);
                final String finalQTitleA = qTitleA;
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable spannablea = htmlSpanner.fromHtml(finalQTitleA);
                        KaoyanYearBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq == setDataSeq) title_question_title_a.setText(spannablea);
                            }
                        });
                    }
                }).start();
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                    info.q_options.get(0).keystate = true;
                }
            }
            if (info.q_options.size() > 1) {
                String qTitleB = info.q_options.get(1).value;
                qTitleB = qTitleB.replace("<img src=\"", "<img src=\"http://www.vendor.example/static/tiku/mba/2/" + year);
                final String finalQTitleB = qTitleB;
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable spannableb = htmlSpanner.fromHtml(finalQTitleB);
                        KaoyanYearBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq == setDataSeq) title_question_title_b.setText(spannableb);
                            }
                        });
                    }
                }).start();
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                    info.q_options.get(1).keystate = true;
                }
            }
            if (info.q_options.size() > 2) {
                String qTitleC = info.q_options.get(2).value;
                qTitleC = qTitleC.replace("<img src=\"", "<img src=\"http://www.vendor.example/static/tiku/mba/2/" + year);
                final String finalQTitleC = qTitleC;
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable spannablec = htmlSpanner.fromHtml(finalQTitleC);
                        KaoyanYearBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq == setDataSeq) title_question_title_c.setText(spannablec);
                            }
                        });
                    }
                }).start();
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                    info.q_options.get(2).keystate = true;
                }
            }
            if (info.q_options.size() > 3) {
                String qTitleD = info.q_options.get(3).value;
                qTitleD = qTitleD.replace("<img src=\"", "<img src=\"http://www.vendor.example/static/tiku/mba/2/" + year);
                final String finalQTitleD = qTitleD;
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable spannabled = htmlSpanner.fromHtml(finalQTitleD);
                        KaoyanYearBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq == setDataSeq) title_question_title_d.setText(spannabled);
                            }
                        });
                    }
                }).start();
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                    info.q_options.get(3).keystate = true;
                }
            }
            if (info.q_options.size() > 4) {
                String qTitleE = info.q_options.get(4).value;
                qTitleE = qTitleE.replace("<img src=\"", "<img src=\"http://www.vendor.example/static/tiku/mba/2/" + year);
                final String finalQTitleE = qTitleE;
                new Thread(new Runnable() {
                    public void run() {
                        final Spannable spannablee = htmlSpanner.fromHtml(finalQTitleE);
                        KaoyanYearBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq == setDataSeq) title_question_title_e.setText(spannablee);
                            }
                        });
                    }
                }).start();
                // The E row appears only when a fifth option exists; the else branch further down
                // hides it.
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                    info.q_options.get(4).keystate = true;
                }

            }

            if (!TextUtils.isEmpty(info.title)) {

                // With the answer-and-explanation layout visible, the full title is shown in
                // black. Otherwise only its first line is shown, and title_question_title_fenxi
                // gets that line too until a later step replaces it.
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(info.title);
                } else {
                    title_question_title.setText(info.title.split("\n")[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(info.title.split("\n")[0]);
                }

                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(info.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText(info.s_num);
            }
            // This append is temporary; MyAnswer is rebuilt from scratch near the end of setData.
            for (QuestionInfo info1 : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info1.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info1.key;
                }
            }

            // Paints each existing option as chosen or plain from its keystate, so saved answers
            // reappear when returning to a question.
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
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            // All five buttons become visible whatever the option count; each click handler checks
            // q_options.size() before using an option.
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
        // Chooses the type label from info.type: "1", "2", "3", or any other value for the fourth
        // label. Types "3" and other also hide the option area and the answer row.
        if (!TextUtils.isEmpty(info.number)) {
            String s = "";
            String title = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                s = info.s_num + " ， " + info.number + "(单选题) " + info.title;
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
                title = "单选题";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                s = info.s_num + " ， " + info.number + "(多选题) " + info.title;
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
                title = "多选题";
            } else if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                s = info.s_num + " ， " + info.number + "(填空题) " + info.title;
                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
                title = "填空题";
            } else {
                s = info.s_num + " ， " + info.number + "(分析题) " + info.title;
                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
                title = "分析题";
            }
            SpannableString spannableString = new SpannableString(s);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (info.s_num + " ， ").length(), info.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The typeface is loaded from assets on every render.
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(typeFace);
            // With the layout hidden, fenxi receives the title minus its first line; replace
            // removes every occurrence of that line's text. Example: "Q\nA\nB" gives "\nA\nB".
            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                title_question_title.setText(info.title);
            } else {
                title_question_title.setText(info.title.split("\n")[0]);

            }

            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                title_question_title_fenxi.setText(info.title.replace(info.title.split("\n")[0], ""));

            }
            title_info_question_title.setText(title);
            // Book line: "——" plus info.number, with the s_num question number appended when s_num
            // is set.
            title_question_book_title.setText("——" + info.number);
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText("——" + info.number + "  第" + info.s_num + "题");
            }

        }
        if (!TextUtils.isEmpty(info.explain)) {
            String e;
            String title;
            e = info.explain;                                 // 答案解析
            title = "答案解析";
            // Picks the header from markers in the explanation. Later checks win, so text holding
            // both 【干扰排除】 and 【参考答案】 gets the 参考答案 header. Only the header is set here; the
            // explanation body comes from the HtmlSpanner thread.
            if (e.contains("【干扰排除】")) {
                e = e.replace("【干扰排除】", "");
                title = "干扰排除";
            }
            if (e.contains("【答案要点】")) {
                e = e.replace("【答案要点】", "");
                title = "答案要点";
            }
            if (e.contains("【参考答案】")) {
                e = e.replace("【参考答案】", "");
                title = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(title);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.restore)) {
            String e = info.restore;
            e = info.restore;
            if (e.contains("【题目分析】")) {
                e = e.replace("【题目分析】", "");
            }
        }

        // Final MyAnswer: the keys of options whose keystate is true, in list order. Example:
        // options A to D with B and D on give "BD".
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info1 : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info1.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info1.key;
                }
            }
        }

        // The initial answer text shows only the correct answer; the answer and explanation
        // buttons later add the user's own answer.
        String strAnswer = "";
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {  // 我的答案
                 strAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
            } else {
                strAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer+"</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(strAnswer));
        }

        // Fallback subject label for entries without a subject_name; the value is written back
        // onto the entry.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // The progress text uses number + 1 because number is zero-based: index 2 in a list of 20
        // shows 3/20 after the subject name.
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());
        // Reads the same id-keyed favourite flag as the favourite button, so the label and its
        // colour match the stored state for each question.
        int iscollect = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
        if (iscollect == 2) {
            title_question_content_option_shoucang.setText("已收藏");
            title_question_content_option_shoucang.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
            title_question_content_option_shoucang.setTextColor(getResources().getColor(R.color.black));
        }
        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
        // A title image is shown when title_img contains "http". Its width is the stored screen
        // width minus 260, and its height keeps 640:360. Example: 1080 gives 820 by 461.
        if (DataManager.Instance().KaoyanTestinfo.get(number).title_img.contains("http")) {
            Picasso.get().load(DataManager.Instance().KaoyanTestinfo.get(number).title_img).into(title_question_title_img);
            ViewGroup.LayoutParams para;
            para = title_question_title_img.getLayoutParams();
            int width = SPUtils.getScreenWidth("screenWidth", 0) - 160-100;
            para.height = width * 360 / 640;
            para.width = width;
            title_question_title_img.setLayoutParams(para);
        }
        // An explanation that contains "http" is also loaded as an image, at the same size.
        if (info.explain.contains("http")) {
            Picasso.get().load(info.explain).into(title_question_title_expain);
            ViewGroup.LayoutParams para;
            para = title_question_title_expain.getLayoutParams();
            int width = SPUtils.getScreenWidth("screenWidth", 0) - 160-100;
            para.height = width * 360 / 640;
            para.width = width;
            title_question_title_expain.setLayoutParams(para);
        }
        // Advances the ad by one per render and wraps at the list size; the get below needs a
        // non-empty list.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String imageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imageUrl).into(ad_class_image);

        // Stores the index under the intent title string and the title under "ZuiXinZhuanJie".
        // onCreate compares that saved title with its own intent title to decide whether to reuse
        // the list in memory.
        ConfigManager.Instance(mContext).putInt(it.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", it.getStringExtra("title"));
    }

    /**
     * 跳转课程
     */
    private void toClassDetils() {
        // Opens the course detail screen as a new task. It passes stats info for the current
        // question and the ad entry at adClassIndex, which is the ad shown at that moment.
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo info = new UserCountInfo();
        info.from_page_code = "KaoyanYearBase";
        info.from_page_name = "MBA考研做题详情";
        info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        info.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, info);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    /**
     * Sends the favourite to the server using quesInfo fields. The result code picks the success
     * or failure toast, and errors produce no message.
     */
    private void addQeFav() {
        ReviewsService service = ServiceFactory.createService("http://api.vendor.example/", ReviewsService.class);
        service.addQeFav(quesInfo.phone,
                quesInfo.source_id,
                quesInfo.question_id,
                quesInfo.chapter_parent_id,
                quesInfo.chapter_parent_title,
                quesInfo.chapter_id,
                quesInfo.chapter_title,
                quesInfo.title,
                quesInfo.appid
        ).subscribeOn(Schedulers.io())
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
                        if (200 == Response.getResult_code()) {
                            CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                        } else {
                            CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                        }
                    }
                });
    }

    /**
     * Reports a wrong answer with the correct answer ranswer and the user's wanswer from quesInfo,
     * plus the platform and source tags set in setData.
     */
    private void addQeWrong() {
        ReviewsService service = ServiceFactory.createService("http://api.vendor.example/", ReviewsService.class);
        service.addQeWrong(quesInfo.phone,
                quesInfo.source_id,
                quesInfo.question_id,
                quesInfo.chapter_parent_id,
                quesInfo.chapter_parent_title,
                quesInfo.chapter_id,
                quesInfo.chapter_title,
                quesInfo.title,
                quesInfo.ranswer,
                quesInfo.wanswer,
                quesInfo.platiform,
                quesInfo.userfrom,
                quesInfo.appid
        ).subscribeOn(Schedulers.io())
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
     * Cancels the favourite on the server, identified by phone, question_id, both chapter ids and
     * appid from quesInfo.
     */
    private void cancelQeFav() {
        ReviewsService service = ServiceFactory.createService("http://api.vendor.example/", ReviewsService.class);
        service.cancelQeFav(quesInfo.phone,
                quesInfo.question_id,
                quesInfo.chapter_parent_id,
                quesInfo.chapter_id,
                quesInfo.appid
        ).subscribeOn(Schedulers.io())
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
     * Same request shape as cancelQeFav, sent to the wrong-answer endpoint of the service.
     */
    private void cancelQeWrong() {
        ReviewsService service = ServiceFactory.createService("http://api.vendor.example/", ReviewsService.class);
        service.cancelQeWrong(quesInfo.phone,
                quesInfo.question_id,
                quesInfo.chapter_parent_id,
                quesInfo.chapter_id,
                quesInfo.appid
        ).subscribeOn(Schedulers.io())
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

    /**
     * Runs one share per message: what 1 to 5 picks the platform, and any other value does
     * nothing. Each platform's listener handles success the same way: toggle the explanation as
     * the explanation button does, report "1", and store 1 under the day-and-chapter unlock key. A
     * cancelled share reports "0", and errors are ignored.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // QZone share with fixed text, title, image and page link.
                case 1:                                     //QQ空间
                    Platform.ShareParams mmQzone = new Platform.ShareParams();
                    mmQzone.setText("MBA考研带您刷题");
                    mmQzone.setTitleUrl("http://www.vendor.example/h5/app/appMatrix?app=cet6");
                    mmQzone.setTitle("我正在用示例学堂MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    mmQzone.setImageUrl("http://video.vendor.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    mmQzone.setSite("示例学堂");
                    mmQzone.setSiteUrl("http://www.vendor.example/h5/app/appMatrix?app=cet6");
                    Platform mmQZoneShare = ShareSDK.getPlatform(QZone.NAME);
                    mmQZoneShare.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            // A completed share opens the explanation right away, or closes it if
                            // it was already open, with the same steps as the VIP path of the
                            // explanation button.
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
                            addUserShareRecord("1");
                            String adddate = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            // This stored 1 lets later explanation clicks in the same chapter skip
                            // the prompt for questions below index 10, while the date text
                            // matches.
                            ConfigManager.Instance(mContext).putInt(adddate, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    mmQZoneShare.share(mmQzone);
                    break;
                // QQ share with the same content as case 1.
                case 2:                                     //QQ
                    Platform.ShareParams mQQzone = new Platform.ShareParams();
                    mQQzone.setText("MBA考研带您刷题");
                    mQQzone.setTitleUrl("http://www.vendor.example/h5/app/appMatrix?app=cet6");
                    mQQzone.setTitle("我正在用示例学堂MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    mQQzone.setImageUrl("http://video.vendor.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    mQQzone.setSite("示例学堂");
                    mQQzone.setSiteUrl("http://www.vendor.example/h5/app/appMatrix?app=cet6");
                    Platform mQQZoneShare = ShareSDK.getPlatform(QQ.NAME);
                    mQQZoneShare.setPlatformActionListener(new PlatformActionListener() {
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
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String adddate = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(adddate, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    mQQZoneShare.share(mQQzone);
                    break;
                // WechatMoments share, sent as a web page with image data, text, title and link.
                case 3:                                     //朋友圈
                    Platform.ShareParams mPyquan = new Platform.ShareParams();
                    Bitmap mbmp2 = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    mPyquan.setShareType(Platform.SHARE_WEBPAGE);
                    mPyquan.setImageData(mbmp2);// 设置分享的图片
                    mPyquan.setText("MBA考研带您刷题");
                    mPyquan.setTitle("我正在用示例学堂MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    mPyquan.setUrl("http://www.vendor.example/h5/app/appMatrix?app=cet6");
                    mPyquan.setImageUrl("http://video.vendor.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    Platform mPyquanShare = ShareSDK.getPlatform(WechatMoments.NAME);
                    mPyquanShare.setPlatformActionListener(new PlatformActionListener() {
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
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String adddate = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(adddate, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    mPyquanShare.share(mPyquan);
                    break;
                // Wechat share with the same content as case 3.
                case 4:                                     //微信
                    Platform.ShareParams mWX = new Platform.ShareParams();
                    Bitmap mbmp3 = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    mWX.setShareType(Platform.SHARE_WEBPAGE);
                    mWX.setImageData(mbmp3);// 设置分享的图片
                    mWX.setText("MBA考研带您刷题");
                    mWX.setImageUrl("http://video.vendor.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    mWX.setTitle("我正在用示例学堂MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    mWX.setUrl("http://www.vendor.example/h5/app/appMatrix?app=cet6");
                    Platform mWxShare = ShareSDK.getPlatform(Wechat.NAME);
                    mWxShare.setPlatformActionListener(new PlatformActionListener() {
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
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String adddate = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(adddate, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    mWxShare.share(mWX);
                    break;
                // Weibo share. It builds the knapp/cet6/audio directory chain under external
                // storage when that is mounted, or under the data directory otherwise, and points
                // the image path at icon.png inside it.
                case 5:                                     //新浪微博
                    String filePath;
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String file = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File folder = new File(file);
                        if (!folder.exists()) {
                            folder.mkdir();
                        }
                        String audio = folder.toString() + "/cet6";
                        File audioFolder = new File(audio);
                        if (!audioFolder.exists()) {
                            audioFolder.mkdir();
                        }
                        filePath = audio + "/audio";
                        File path = new File(filePath);
                        if (!path.exists()) {
                            path.mkdir();
                        }
                    } else {
                        String file = Environment.getDataDirectory().toString() + "/knapp";
                        File folder = new File(file);
                        if (!folder.exists()) {
                            folder.mkdir();
                        }
                        String audio = folder.toString() + "/cet6";
                        File audioFolder = new File(audio);
                        if (!audioFolder.exists()) {
                            audioFolder.mkdir();
                        }
                        filePath = audio + "/audio";
                        File path = new File(filePath);
                        if (!path.exists()) {
                            path.mkdir();
                        }
                    }
                    filePath = filePath + "/icon.png";
                    File f = new File(filePath);
                    if (!f.exists()) {
                        f.delete();
                    }
                    Platform.ShareParams mweibo = new Platform.ShareParams();
                    mweibo.setImageUrl("http://video.vendor.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png");
                    mweibo.setImagePath(filePath);
                    mweibo.setText("#考研# @示例学堂考研 @考研政治张三 我正在用示例学堂MBA考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.vendor.example/h5/app/appMatrix?app=cet6");
                    Platform mweiboShare = ShareSDK.getPlatform(SinaWeibo.NAME);
                    mweiboShare.setPlatformActionListener(new PlatformActionListener() {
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
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String adddate = today  + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(adddate, 1);

                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    mweiboShare.share(mweibo);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reports an outcome code for the current question's appid and chapter ids, with fixed app and
     * platform tags. The response and errors are ignored.
     */
    private void addUserShareRecord(String is_success) {
        ReviewsService service = ServiceFactory.createService("http://www.vendor.example/", ReviewsService.class);
        service.userShareRecord("cet6", quesInfo.phone,
                DataManager.Instance().KaoyanTestinfo.get(number).appid,
                DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
                is_success, "cet6","android"
        ).subscribeOn(Schedulers.io())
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

}
