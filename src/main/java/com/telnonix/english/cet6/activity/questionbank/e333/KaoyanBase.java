package com.telnonix.english.cet6.activity.questionbank.e333;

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
 * Almost every handler indexes DataManager.Instance().KaoyanTestinfo with the field number, so
 * that list must hold at least number + 1 entries whenever a button on the question area can be
 * pressed. This class replaces the list or clears it in several places, and each of those places
 * then calls setData or finish() to keep the index and the list consistent.
 */
public class KaoyanBase extends BasisActivity {
    /**
     * Holds the current date formatted as year, month and day. It is a prefix for the
     * ConfigManager keys of the share rotation counter and the share unlock flag, so those keys
     * change each calendar day and start again unset.
     */
    String today;
    LinearLayout linearlayout_answer_option_1;
    ImageView ad_class_image;//广告条图
    ImageView ad_class_image_4;//广告条图
    ScrollView my_ScrollView;//内容部分
    LinearLayout ll_item_answer_option_4_class;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_share;
    /**
     * Filled by getLocalData with every option row in the local database. Options are matched to
     * their question by both appid and question_id.
     */
    ArrayList<QuestionInfo> mQuestionInfo;
    LinearLayout ll_question_content_option_E;
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    TextView title_question_page_title;
    TextView title_info_question_title;
    TextView title_question_book_title;
    Button btn_title;
    Button btn_title_delete;
    Button btn_title_left;
    Button btn_title_right;
    MixtureTextView title_question_title;
    LinearLayout linearlayout_shangxia;
    TextView TextView_title;
    RelativeLayout title_question_content_relativelayout;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;
    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain;
    LinearLayout ll_item_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    TextView textview_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;
    LinearLayout ll_start_to_do;
    Button btn_start_to_do;//点击做题的按钮
    LinearLayout relativelayout_answer_and_expain;//答案解析
    //学考&考研
    LinearLayout ll_kaoyan_kefu;
    TextView tv_kaoyan_kefu;
    TextView tv_kaoyan_left;
    ImageView ig_kaoyan_left;
    TextView tv_kaoyan_right;
    ImageView ig_kaoyan_right;
    //数据部分
    TestInfo mTestInfo;
    Dialog mDialog;
    private Context mContext;
    /**
     * mPosX and mPosY hold the ACTION_DOWN point. mCurPosX and mCurPosY hold the point of the
     * latest ACTION_MOVE, and the swipe direction is judged from these two points rather than from
     * the ACTION_UP event.
     */
    private float mPosX, mPosY, mCurPosX = -1, mCurPosY = -1;
    String title = "";
    String parent_title = "";
    String media_url = "";
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    /**
     * Set only by ACTION_MOVE. A tap with no movement therefore never changes the question, and
     * ACTION_UP clears the flag for the next gesture.
     */
    boolean move = false;
    /**
     * Index of the displayed question in DataManager.Instance().KaoyanTestinfo. The paging
     * methods, the delete handler and the loaders' fallback are the only places that change it.
     */
    int number = 0;
    /**
     * Starting index taken from the intent. The loaders keep it so they can fall back to index 0
     * when a freshly built list is shorter than this value.
     */
    int curQuestion = 0;
    /**
     * Index into DataManager.Instance().myRecoAdClassList for the banner. setData advances it by
     * one and wraps it to 0 at the list end, and toClassDetils passes the entry at this index on
     * to the course screen.
     */
    int adClassIndex = 0;
    Handler handler = new Handler();
    /**
     * Scroll target in pixels for runnable. It starts at 800, and the answer and explanation
     * handlers overwrite it with the height of the question text view so that the scroll lands
     * just past the question.
     */
    int HIGH_SCROLL = 800;//自动上翻的值
    //滚动到答案区域
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    // 数据服务器
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Takes the value "wrong", "collection" or any other text. It selects the data source in
     * onCreate and the branch taken by the delete button.
     */
    String curPosition = "";//当前页面位置
    /**
     * Created lazily by initHelpData, getLocalData, setData and the background save thread. The
     * collect and delete handlers use it without a null check, which works because they can only
     * act on a question after setData has run and created it.
     */
    ZDBHelper helper;
    private EducationSubjectivePage subjective_page;
    /**
     * Share channel offered next, from 1 to 5. It is persisted under today + "freeNumber", so the
     * rotation continues across screen openings on the same day.
     */
    int freeNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the extras are read before findView, because the listeners read
        // title, and findView runs before any data is rendered, because setData writes into the
        // views it binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_education_333_layout);
        mContext = KaoyanBase.this;
        Intent intent = getIntent();
        // The "position" extra may arrive as a String or as an int. When no String is present, the
        // int (default 0) is turned into text, so curPosition is never null; an int of 3 gives
        // "3", and no extra at all gives "0", which takes the load-from-database branch.
        curPosition = intent.getStringExtra("position") != null ? intent.getStringExtra("position") : intent.getIntExtra("position", 0) + "";
        // The displayed index and the requested index start out equal. This lets getLocalData's
        // in-range branch call setData(curQuestion) without touching number.
        number = curQuestion = intent.getIntExtra("curQuestion", 0);
        mTestInfo = (TestInfo) intent.getSerializableExtra("year");
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        today = sdf.format(new Date(System.currentTimeMillis()));
        findView();
        // Clears the texts and hides the option and action buttons so nothing stale shows while
        // the data loads. setData restores the visibility of each button once a question is shown.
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
        // 获取数据：判断当前来源
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) {//错题模块
                //来源抽取自AllmWrongTestInfo
                btn_title_delete.setVisibility(View.VISIBLE);
                // Only wrong-question entries whose time equals the opened paper's time are shown.
                // Time is what ties a stored wrong answer to its paper. Matching entries are
                // collected into a new KaoyanTestinfo list.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                // Walks the whole wrong-answer list that initHelpData or another screen built into
                // DataManager. Entries from other papers are skipped, and the result is a new
                // list, so later clear() calls on it leave AllmWrongTestInfo untouched.
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    //时间契合才能进入
                    if (mTestInfo.time == info.time) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                // If no entries match, nothing is rendered and the page stays blank. When entries
                // do match, number from the intent is used as is, so it must be below the size of
                // the filtered list.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {// 收藏模块
                //来源AllmCollectionTestInfo
                btn_title_delete.setVisibility(View.VISIBLE);
                // This is a plain reference assignment, so KaoyanTestinfo and
                // AllmCollectionTestInfo are the same list object until one of them is reassigned.
                // Changes made through either name show in both.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                String currentZhuanjie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                // The list in memory is reused only when the index is above zero and the title
                // equals the "ZuiXinZhuanJie" value that setData last wrote. Index 0 or a
                // different title reloads from the database and the network.
                if (number > 0 && currentZhuanjie.equals(intent.getStringExtra("title"))) {
                    //上次打开的是同一专界且题号大于零，直接使用已有数据
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {//其他位置的进入 如年份 专界 知识点
                    // getLocalData only posts a runnable to the main-thread handler, so the
                    // database read runs after onCreate returns. By then getFragmentDate has
                    // already shown its wait dialog and started the request. Whichever finishes
                    // later decides the list and the question that stay on screen.
                    getLocalData();//本地取
                    getFragmentDate();//网络取
                }
            }
        } else {
            getLocalData();//本地取
            getFragmentDate();//网络取
        }
        // Values below zero are written back as 1. A stored 0 passes here unchanged, but the
        // explanation handler raises any value of 1 or less to 1 before using it.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {//小于零时
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);//从先分享到第一个
            freeNumber = 1;
        }
        //取广告
        String allad = ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // The first banner comes from index 0, so myRecoAdClassList must hold at least one entry
        // before this screen opens. Each setData then moves on to the next entry.
        String url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(url).into(ad_class_image);
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        // The class section ll_item_answer_option_3_class is shown or hidden depending on whether
        // the stored "is_miReview" value contains this marker text.
        if (is_miReview.contains("9.475.0608")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load("https://media.studyhub.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        // Tapping the fixed banner passes media_url to verifyVipinfo, which either starts playback
        // or shows the VIP dialog.
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyVipinfo(media_url);
            }
        });
        // Both banners receive the same LayoutParams object, so they end up the same size. The
        // height keeps a 640 by 360 ratio for a width 260 px narrower than the stored screen
        // width: a 1080 px screen gives a width of 820 and a height of 820 * 360 / 640 = 461 in
        // integer division.
        ViewGroup.LayoutParams lp = ad_class_image_4.getLayoutParams();
        int width = SPUtils.getScreenWidth("screenWidth", 0);
        int height = 360;
        int widths = 640;
        int newW = width - 160;
        int newW2 = newW - 100;
        int newH = (newW2 * height) / widths;
        lp.height = newH;
        lp.width = newW2;
        ad_class_image_4.setLayoutParams(lp);
        ad_class_image.setLayoutParams(lp);
    }


    /**
     * Opens the video player with the given URL as "videoInfo", plus fixed style, class id and
     * item id extras and an empty lesson id.
     */
    private void goToPlay(String media_url2) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        //videoInfo, videoStyle, classid ,id ,lessonid
        intent.putExtra("videoInfo", media_url2);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * Only isVip() == 1 starts playback. Any other value shows the VIP purchase dialog with this
     * page's name as the source.
     */
    private void verifyVipinfo(String media_url2) {
        int is_vip = SettingConfig.Instance(mContext).isVip();
        if (is_vip == 1) {
            goToPlay(media_url2);
        } else {
            String from_page_name = "考研数学学题堂题库做题详情";
            DialogThridUtils.showVipWindowDialog("KaoyanBase", from_page_name, mContext, true, true);
        }
    }

    /**
     * Binds every view field, builds the two slide animations and installs all click and touch
     * listeners. Most listeners act on DataManager.Instance().KaoyanTestinfo.get(number), so they
     * only work once a question has been loaded.
     */
    private void findView() {
        //滚动部分
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // The "left" animation moves the content from its place to one parent width to the right,
        // and plays after a swipe to the previous question. The "right" animation brings the
        // content in from one parent width on the right, and plays after a swipe to the next
        // question. Both take 500 ms with accelerate-decelerate easing.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F,

                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F,

                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        //广告条
        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        //选择按钮
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);

        // All option buttons start with orange text on the normal background, which marks them as
        // not selected.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));

        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // The option buttons share one pattern, and this is option A. A button whose index is at
        // or beyond the option count does nothing. For type "1" (single choice), hideButton first
        // clears all five flags, so the toggle below always selects; tapping a selected
        // single-choice option leaves it selected. For other types the tap flips the flag.
        title_question_content_option_A.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // 单选题先清除其他选项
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
                    //选择页 展示
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    // PageStats_answer records the letter last tapped, whether the tap selected
                    // the option or cleared it.
                    DataManager.Instance().PageStats_answer = "A";
                    // MyAnswer is rebuilt from the keystate flags in option order, overwriting the
                    // line above. With options 0 and 2 selected and their keys being "A" and "C",
                    // it becomes "AC"; with nothing selected it stays empty.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo q_info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (q_info.keystate) {
                                //我的答案串
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + q_info.key;
                            }
                        }
                    }
                    //单项按钮统计数据
                    UserCountInfo mUser = new UserCountInfo();
                    mUser.page_code = "KaoyanBase";
                    mUser.page_name = "教育学考研做题详情";
                    mUser.from_page_code = "KaoyanBase";
                    mUser.from_page_name = "教育学考研做题详情";
                    mUser.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "1_0";
                    mUser.from_position_name = "选择答案A";
                    mUser.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUser.content_type = "test_content_detail_action";
                    mUser.ext1 = DataManager.Instance().PageStats_year + "";
                    mUser.ext2 = DataManager.Instance().PageStats_title + "";
                    mUser.ext3 = DataManager.Instance().PageStats_index + "";
                    mUser.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    mUser.ext5 = "选择答案A";
                    mUser.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    mUser.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    mUser.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(mUser);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for option index 1. The guard needs at least two options, and the
        // analytics code suffix is "2_0".
        title_question_content_option_B.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                    // 单选题先清除其他选项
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
                        for (QuestionInfo q_info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (q_info.keystate) {
                                //我的答案串
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + q_info.key;
                            }
                        }
                    }
                    //单项按钮统计数据
                    UserCountInfo mUser = new UserCountInfo();
                    mUser.page_code = "KaoyanBase";
                    mUser.page_name = "教育学考研做题详情";
                    mUser.from_page_code = "KaoyanBase";
                    mUser.from_page_name = "教育学考研做题详情";
                    mUser.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "2_0";
                    mUser.from_position_name = "选择答案B";
                    mUser.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUser.content_type = "test_content_detail_action";
                    mUser.ext1 = DataManager.Instance().PageStats_year + "";
                    mUser.ext2 = DataManager.Instance().PageStats_title + "";
                    mUser.ext3 = DataManager.Instance().PageStats_index + "";
                    mUser.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    mUser.ext5 = "选择答案B";
                    mUser.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    mUser.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    mUser.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(mUser);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for option index 2, guarded by an option count above 2. The
        // rebuilt MyAnswer includes every selected key, for example "BC" when options 1 and 2 are
        // on.
        title_question_content_option_C.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    // 单选题先清除其他选项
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
                        for (QuestionInfo q_info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (q_info.keystate) {
                                //我的答案串
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + q_info.key;
                            }
                        }
                    }
                    //单项按钮统计数据
                    UserCountInfo mUser = new UserCountInfo();
                    mUser.page_code = "KaoyanBase";
                    mUser.page_name = "教育学考研做题详情";
                    mUser.from_page_code = "KaoyanBase";
                    mUser.from_page_name = "教育学考研做题详情";
                    mUser.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "3_0";
                    mUser.from_position_name = "选择答案C";
                    mUser.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUser.content_type = "test_content_detail_action";
                    mUser.ext1 = DataManager.Instance().PageStats_year + "";
                    mUser.ext2 = DataManager.Instance().PageStats_title + "";
                    mUser.ext3 = DataManager.Instance().PageStats_index + "";
                    mUser.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    mUser.ext5 = "选择答案C";
                    mUser.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    mUser.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    mUser.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(mUser);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for option index 3. It acts only when the question has four or
        // more options.
        title_question_content_option_D.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    // 单选题先清除其他选项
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
                        for (QuestionInfo q_info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (q_info.keystate) {
                                //我的答案串
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + q_info.key;
                            }
                        }
                    }
                    //单项按钮统计数据
                    UserCountInfo mUser = new UserCountInfo();
                    mUser.page_code = "KaoyanBase";
                    mUser.page_name = "教育学考研做题详情";
                    mUser.from_page_code = "KaoyanBase";
                    mUser.from_page_name = "教育学考研做题详情";
                    mUser.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "4_0";
                    mUser.from_position_name = "选择答案D";
                    mUser.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUser.content_type = "test_content_detail_action";
                    mUser.ext1 = DataManager.Instance().PageStats_year + "";
                    mUser.ext2 = DataManager.Instance().PageStats_title + "";
                    mUser.ext3 = DataManager.Instance().PageStats_index + "";
                    mUser.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    mUser.ext5 = "选择答案D";
                    mUser.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    mUser.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    mUser.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(mUser);
                }


            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for option index 4. The E row itself is shown only when setData
        // finds five or more options.
        title_question_content_option_E.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
                    // 单选题先清除其他选项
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
                        for (QuestionInfo q_info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (q_info.keystate) {
                                //我的答案串
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + q_info.key;
                            }
                        }
                    }
                    //单项按钮统计数据
                    UserCountInfo mUser = new UserCountInfo();
                    mUser.page_code = "KaoyanBase";
                    mUser.page_name = "教育学考研做题详情";
                    mUser.from_page_code = "KaoyanBase";
                    mUser.from_page_name = "教育学考研做题详情";
                    mUser.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "4_0";
                    mUser.from_position_name = "选择答案E";
                    mUser.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUser.content_type = "test_content_detail_action";
                    mUser.ext1 = DataManager.Instance().PageStats_year + "";
                    mUser.ext2 = DataManager.Instance().PageStats_title + "";
                    mUser.ext3 = DataManager.Instance().PageStats_index + "";
                    mUser.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    mUser.ext5 = "选择答案E";
                    mUser.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    mUser.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    mUser.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(mUser);
                }
            }
        });
        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        //标题与页码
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
        // Logs a "back" analytics record with position code Button_0_0 and closes the screen. The
        // shared lists in DataManager stay as they are for the next screen.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo mUser = new UserCountInfo();
                mUser.page_code = "KaoyanBase";
                mUser.page_name = "教育学考研做题详情";
                mUser.from_page_code = "KaoyanBase";
                mUser.from_page_name = "教育学考研做题详情";
                mUser.from_position_code = "Button_0" + "_" + "0";
                mUser.from_position_name = "返回";
                mUser.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUser.content_type = "test_content_detail_action";
                mUser.ext1 = DataManager.Instance().PageStats_year + "";
                mUser.ext2 = DataManager.Instance().PageStats_title + "";
                mUser.ext3 = DataManager.Instance().PageStats_index + "";
                mUser.ext4 = DataManager.Instance().PageStats_Number_text + "";
                mUser.ext5 = "返回";
                UIUtils.setPageStatslog(mUser);
                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Shows the app page dialog. DialogThridUtils declares a ParseException here; it is only
        // printed, and the dialog is simply not shown.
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
        // Removes the shown question from the wrong-answer or collection list. With an empty
        // curPosition nothing happens and no dialog appears. For "wrong", is_wrong is set to 0 and
        // stored, initHelpData rebuilds the lists from the database, and the displayed list is
        // refilled with entries of the same paper time.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo",
                                "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong +
                                        "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection
                        );
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // KaoyanTestinfo here is the separate filtered list built in onCreate.
                        // Clearing it leaves the freshly rebuilt AllmWrongTestInfo untouched.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            //时间契合才能进入
                            if (mTestInfo.time == info.time) {
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        // For "collection", is_collection is set to 0 and stored in the same table
                        // through updateWrongTestInfo. initHelpData then assigns a new list to
                        // AllmCollectionTestInfo.
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("DataManager.Instance().KaoyanTestinfo",
                                "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong +
                                        "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection
                        );
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        // Because initHelpData has already put a new list in
                        // AllmCollectionTestInfo, this clear() only empties the old list object
                        // that KaoyanTestinfo still points to. The next line then switches to the
                        // fresh list.
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;

                    }
                    // After a removal the view goes back to the first question. An empty list
                    // closes the dialog and finishes the screen, since there is nothing left to
                    // show.
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        number = 0;
                        setData(number);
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
        // Turns horizontal swipes on the question area into paging. If DOWN is at x=100 and the
        // last MOVE is at x=180 with a y change of 30, deltaX = 80 exceeds both 30 and 5, so the
        // previous question is shown; a last MOVE at x=40 gives deltaX = -60, which shows the next
        // one. Mostly vertical drags and moves of 5 px or less are ignored.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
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
                            float deltaX = mCurPosX - mPosX;
                            float deltaY = mCurPosY - mPosY;

                            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                                if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    // The new question is rendered before the slide animation
                                    // starts, so the animation moves the new content. At the first
                                    // or last question the same question is rendered again and the
                                    // animation still plays.
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }

                            }
                            move = false;
                        }
                        break;
                }
                // Returning true for ACTION_DOWN keeps MOVE and UP events coming to this listener,
                // which the swipe detection depends on.
                return true;
            }
        });
        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Switches the action row to the answer, explanation and collect buttons, then grades the
        // current selection through intoWrongBase. setData hides this button each time a question
        // is shown.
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
        // ConfigManager keeps the state per question id: 2 means collected, anything else means
        // not collected. Removing a collection sets is_collection to 0, updates the database row,
        // asks the server to remove it and stores 0. Adding one stores is_collection = 1, and only
        // if saveWrongTestInfo reports an insert does it store 2, notify the server and change the
        // label.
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
                    // quesInfo was filled by setData for this question, so addQeFav and
                    // cancelQeFav send the ids of the question on screen.
                    boolean isInserted = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    if (isInserted) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        CustomToast.showToast(mContext, "添加收藏成功", 1000);
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The button text comes from the stored "classdes" value. Tapping the button opens the
        // course detail screen for the current banner entry.
        String classname = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classname);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Rebuilds MyAnswer and writes the answer text, then toggles the answer section. Opening
        // it hides the explanation section, locks the options with the correct letters in green
        // and grades the attempt. Closing it hides both sections and unlocks the options. If
        // answer is "A,C" and the user chose A and B, the text shows my answer "AB" and the
        // correct answer "A,C".
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo q_info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (q_info.keystate) {
                            //我的答案串
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + q_info.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String showText = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        showText = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        showText = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”" + "<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    // 类型3直接显示答案原文
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        showText = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(showText));
                }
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
                // Measured when the button is pressed, so the scroll target follows the height of
                // the current question text.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                UserCountInfo mUser = new UserCountInfo();
                mUser.page_code = "KaoyanBase";
                mUser.page_name = "教育学考研做题详情";
                mUser.from_page_code = "KaoyanBase";
                mUser.from_page_name = "教育学考研做题详情";
                mUser.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5_1";
                mUser.from_position_name = "正确答案";
                mUser.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUser.content_type = "test_content_detail_action";
                mUser.ext1 = DataManager.Instance().PageStats_year + "";
                mUser.ext2 = DataManager.Instance().PageStats_title + "";
                mUser.ext3 = DataManager.Instance().PageStats_index + "";
                mUser.ext4 = DataManager.Instance().PageStats_Number_text + "";
                mUser.ext5 = "正确答案";
                mUser.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                mUser.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                mUser.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(mUser);
            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Builds the same answer text as the answer button. Then only isVip() == 1 may freely
        // toggle the answer and explanation sections together, and opening them grades the attempt
        // through intoWrongBase.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo q_info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (q_info.keystate) {
                            //我的答案串
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + q_info.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String showText = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        showText = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        showText = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”" + "<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    // 类型3直接显示答案原文
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        showText = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(showText));
                }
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
                        intoWrongBase();
                    }
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);
                    UserCountInfo mUser = new UserCountInfo();
                    mUser.page_code = "KaoyanBase";
                    mUser.page_name = "教育学考研做题详情";
                    mUser.from_page_code = "KaoyanBase";
                    mUser.from_page_name = "教育学考研做题详情";
                    mUser.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5_2";
                    mUser.from_position_name = "解析";
                    mUser.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    mUser.content_type = "test_content_detail_action";
                    mUser.ext1 = DataManager.Instance().PageStats_year + "";
                    mUser.ext2 = DataManager.Instance().PageStats_title + "";
                    mUser.ext3 = DataManager.Instance().PageStats_index + "";
                    mUser.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    mUser.ext5 = "解析";
                    mUser.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    mUser.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    mUser.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(mUser);
                } else {
                    // Key of the daily unlock flag: today's date, then appid, chapter_id and
                    // chapter_parent_id of the current question. handlerImageSpan writes 1 under
                    // this key after a completed share, so one share unlocks the whole chapter for
                    // that day.
                    String totalPrefix = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                            + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                            + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    int isShareNewQuestion = ConfigManager.Instance(mContext).loadInt(totalPrefix);
                    // The unlock applies only to indexes 0 to 9, the first ten questions of the
                    // list. Opening the sections this way does not call intoWrongBase, so the
                    // attempt is not graded or stored.
                    if (isShareNewQuestion == 1 && number < 10) {//如果用户完成了分享，为当前题目解析可以直接显示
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
                    } else {//没有分享或者已在第十道之后，分享渠道在1到5之间轮换
                        // Clamps the channel to 1..5 before it picks the dialog text: 6 becomes 1,
                        // 0 becomes 1, and -2 becomes 1.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String btn_text = "";
                        switch (freeNumber) {

                            case 1:
                                btn_text = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                btn_text = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                btn_text = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                btn_text = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                btn_text = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            default:
                                btn_text = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // For the first ten questions the dialog offers a free share or a
                        // purchase. Past index 9 it offers buying a course or VIP, because the
                        // share unlock does not cover those questions.
                        if (number < 10) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(mContext, 3);
                            pDialog.setTitleText("获取VIP使用权限");
                            pDialog.setContentText(btn_text);
                            pDialog.setCancelText("免费分享");
                            pDialog.setConfirmText("直接购买");
                            pDialog.showCancelButton(true);
                            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // The share runs on the channel shown in the dialog, since the
                                    // message carries freeNumber before the increment. The counter
                                    // then moves to the next channel, wrapping 5 to 1, and is
                                    // saved for today, so the next dialog offers a different
                                    // channel.
                                    Message mMessage = handlerImageSpan.obtainMessage();
                                    mMessage.what = freeNumber;
                                    handlerImageSpan.sendMessage(mMessage);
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
                                    // Share record code "2" marks a direct purchase. Elsewhere "1"
                                    // marks a completed share, "0" a cancelled share and "3" a
                                    // course purchase route.
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研学题堂题库做题详情", mContext, true, true);
                                }
                            }).show();
                        } else {
                            SweetAlertDialog pDialog = new SweetAlertDialog(mContext, 3);
                            pDialog.setTitleText("获取VIP使用权限");
                            pDialog.setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员");
                            pDialog.setCancelText("买课送VIP");
                            pDialog.setConfirmText("直接购买");
                            pDialog.showCancelButton(true);
                            pDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // Opens the course detail screen for the current banner entry
                                    // and records code "3".
                                    toClassDetils();
                                    addUserShareRecord("3");
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研学题堂题库做题详情", mContext, true, true);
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
                // Despite the button's field name, the tap goes to toTeacherQuestions, which opens
                // a QQ chat for VIP users and the VIP dialog for others.
                toTeacherQuestions();
            }
        });
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text and image arrows at the bottom call the same paging methods as swipes,
                // but they play no animation.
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
        //下方联系客服端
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
        //主观题
        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
        // The subjective answer area stays hidden until the start button is pressed, and its
        // question type is fixed to "writting". After the first press the button text changes to
        // "continue", and further presses only show the area again.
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
    }

    /**
     * Rebuilds DataManager's wrong-answer and collection lists from the database, using fresh
     * question content from the base table. It attaches options to each base record by appid and
     * question_id, keeps the rows with is_wrong == 1, removes duplicates, and matches what remains
     * to base records by question_id.
     */
    private void initHelpData() {
        // Can run before setData has created the helper, so it creates it itself.
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        ArrayList<KaoyanTestInfo> listKaoyanTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> allQuestionInfo = helper.getQuestionTestInfo();
        for (KaoyanTestInfo tempKaoyanTestInfo : listKaoyanTestInfo) {
            // A new option list is assigned before matching, so calling this again never doubles
            // the options of a base record.
            tempKaoyanTestInfo.q_options = new ArrayList<>();
            tempKaoyanTestInfo.q_options.clear();
            for (QuestionInfo mQuestionInfo : allQuestionInfo) {
                //拆分选项
                if (mQuestionInfo.appid.equals(tempKaoyanTestInfo.appid)) {
                    if (mQuestionInfo.question_id.equals(tempKaoyanTestInfo.question_id)) {
                        tempKaoyanTestInfo.q_options.add(mQuestionInfo);
                    }
                }
            }
        }
        ArrayList<KaoyanTestInfo> wrong_KaoyanTestInfo_paper = new ArrayList<KaoyanTestInfo>();//错题卷
        ArrayList<KaoyanTestInfo> collection_KaoyanTestInfo_chapter = new ArrayList<KaoyanTestInfo>();//收藏题目
        ArrayList<KaoyanTestInfo> WrongPage = helper.getWrongTestInfo();//错题数据
        for (KaoyanTestInfo wrong_temp : WrongPage) {
            if (WrongPage != null && WrongPage.size() > 0) {
                if (wrong_temp.is_wrong == 1) { //错题
                    wrong_KaoyanTestInfo_paper.add(wrong_temp);
                } else if (wrong_temp.is_collection == 1) {  // 收藏题目在下方单独获取
                }
            }
        }
        //时间和题目ID相同的去重
        ArrayList<KaoyanTestInfo> removepaper = new ArrayList<KaoyanTestInfo>();//去重
        // Keeps the first row for each pair of time and question_id. The rows (t1, q5), (t1, q5),
        // (t2, q5) leave two entries, because the same question in two papers counts twice.
        for (int i = 0; i < wrong_KaoyanTestInfo_paper.size(); i++) {
            boolean add = true;
            for (KaoyanTestInfo list : removepaper) {
                if (list.time == wrong_KaoyanTestInfo_paper.get(i).time
                        && list.question_id.equals(wrong_KaoyanTestInfo_paper.get(i).question_id)) {
                    add = false;
                }
            }
            if (add) {
                removepaper.add(wrong_KaoyanTestInfo_paper.get(i));
            }
        }
        //再获取最新版本数据匹配错题试题
        ArrayList<KaoyanTestInfo> AllmWrongTestInfo = new ArrayList<>();
        // Each entry is a clone of the current base record, so question text and options come from
        // the latest stored data. time, is_collection, Phone and is_wrong are copied from the
        // wrong-answer row. Rows without a matching base record are dropped.
        for (KaoyanTestInfo del_Page : removepaper) {
            for (KaoyanTestInfo temp : listKaoyanTestInfo) {
                if (temp.question_id.equals(del_Page.question_id)) {
                    KaoyanTestInfo mKaoyanTestInfo = temp.clone();
                    mKaoyanTestInfo.time = del_Page.time;
                    mKaoyanTestInfo.is_collection = del_Page.is_collection;
                    mKaoyanTestInfo.Phone = del_Page.Phone;
                    mKaoyanTestInfo.is_wrong = del_Page.is_wrong;
                    AllmWrongTestInfo.add(mKaoyanTestInfo);
                    break;
                }
            }
        }
        // The wrong-answer list is cleared and refilled in place, so any other holder of this list
        // object sees the new contents. The collection list below is replaced by a new object
        // instead, and earlier references keep the old contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(AllmWrongTestInfo);
        ArrayList<KaoyanTestInfo> WrongPageSaveParper = helper.getCollectionTestInfo();//收藏数据
        collection_KaoyanTestInfo_chapter.clear();
        // Only rows whose is_collection is 1 are kept. Rows with 0 remain in the table but no
        // longer appear in the list.
        for (int i = 0; i < WrongPageSaveParper.size(); i++) {
            //获取收藏列表保存
            if (WrongPageSaveParper.get(i).is_collection == 1) {
                collection_KaoyanTestInfo_chapter.add(WrongPageSaveParper.get(i));
            }
        }
        ArrayList<KaoyanTestInfo> AllmCollectionTestInfo = new ArrayList<KaoyanTestInfo>();//收藏容器
        //使用题目ID和数据库数据匹配
        for (KaoyanTestInfo del_Page : collection_KaoyanTestInfo_chapter) {
            for (int j = 0; j < listKaoyanTestInfo.size(); j++) {
                // MyAnswer is cleared on each base record scanned, including the matched one
                // before cloning, so collected questions open unanswered.
                listKaoyanTestInfo.get(j).MyAnswer = "";
                if (listKaoyanTestInfo.get(j).question_id.equals(del_Page.question_id)) {
                    AllmCollectionTestInfo.add(listKaoyanTestInfo.get(j).clone());
                    break;
                }
            }
        }
        DataManager.Instance().AllmCollectionTestInfo = AllmCollectionTestInfo;
    }

    /**
     * Grades the current selection and stores the result. The correct answer with commas removed
     * is compared to MyAnswer as an exact string: answer "A,C" with selection "AC" stores is_wrong
     * = 2, while selection "A" stores is_wrong = 1. An empty selection stores nothing. answer must
     * be non-null because replace is called on it.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";

        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo q_info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (q_info.keystate) {
                    //我的答案串
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + q_info.key;
                }
            }
        }
        // MyAnswer lists keys in option order, so a match needs the answer letters in that same
        // order once the commas are gone.
        String questionAnswer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(questionAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;//插入正确
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            //如果不为空的话插入错题
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;//插入错题
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }
        //保存到网络
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(questionAnswer)) {
            addQeWrong();
        }
    }


    //答题状态显示，是否锁定
    private void showAswerSelect(boolean mboolean) {
        if (!mboolean) {//未选择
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
        } else {//已点击查看答案 按钮锁
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // The check uses contains, so a comma-separated answer such as "A,C" marks both A and
            // C. Because it runs after the selection paint, a correctly chosen option ends up
            // green.
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {  //正确答案显示绿色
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
                //正确答案显示绿色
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
                //正确答案显示绿色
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
                //正确答案显示绿色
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
                //正确答案显示绿色
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    // 跳转到上一题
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
                // 获取用户答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo q_info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (q_info.keystate) {
                            //我的答案串
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = q_info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                //上一题
                UserCountInfo mUser = new UserCountInfo();
                mUser.page_code = "KaoyanBase";
                mUser.page_name = "教育学考研做题详情";
                mUser.from_page_code = "KaoyanBase";
                mUser.from_page_name = "教育学考研做题详情";
                mUser.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6_0";
                mUser.from_position_name = "上一题";
                mUser.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUser.content_type = "test_content_detail_action";
                mUser.ext1 = DataManager.Instance().PageStats_year + "";
                mUser.ext2 = DataManager.Instance().PageStats_title + "";
                mUser.ext3 = DataManager.Instance().PageStats_index + "";
                mUser.ext4 = DataManager.Instance().PageStats_Number_text + "";
                mUser.ext5 = "上一题";
                mUser.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                mUser.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                mUser.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(mUser);
                // Pre-decrement, so the field moves back before setData renders; from index 4,
                // question 3 is shown and number is 3. The answer and explanation sections are
                // then collapsed for the new question.
                setData(--number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }

    }

    //跳转到下一题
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
                // 获取用户答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo q_info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (q_info.keystate) {
                            //我的答案串
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = q_info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo mUser = new UserCountInfo();
                mUser.page_code = "KaoyanBase";
                mUser.page_name = "教育学考研做题详情";
                mUser.from_page_code = "KaoyanBase";
                mUser.from_page_name = "教育学考研做题详情";
                mUser.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6_2";
                mUser.from_position_name = "下一题";
                mUser.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUser.content_type = "test_content_detail_action";
                mUser.ext1 = DataManager.Instance().PageStats_year + "";
                mUser.ext2 = DataManager.Instance().PageStats_title + "";
                mUser.ext3 = DataManager.Instance().PageStats_index + "";
                mUser.ext4 = DataManager.Instance().PageStats_Number_text + "";
                mUser.ext5 = "下一题";
                mUser.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                mUser.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                mUser.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(mUser);
                // Pre-increment, so the field and the rendered question move forward together.
                setData(++number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    // 联系名师答疑
    private void toTeacherQuestions() {
        int is_vip = SettingConfig.Instance(mContext).isVip();
        if (is_vip == 1) {
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                // 获取用户答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo q_info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (q_info.keystate) {
                            //我的答案串
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = q_info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                //名师答疑
                UserCountInfo mUser = new UserCountInfo();
                mUser.page_code = "KaoyanBase";
                mUser.page_name = "教育学考研做题详情";
                mUser.from_page_code = "KaoyanBase";
                mUser.from_page_name = "教育学考研做题详情";
                mUser.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "6_1";
                mUser.from_position_name = "名师答疑";
                mUser.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                mUser.content_type = "test_content_detail_action";
                mUser.ext1 = DataManager.Instance().PageStats_year + "";
                mUser.ext2 = DataManager.Instance().PageStats_title + "";
                mUser.ext3 = DataManager.Instance().PageStats_index + "";
                mUser.ext4 = DataManager.Instance().PageStats_Number_text + "";
                mUser.ext5 = "名师答疑";
                mUser.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                mUser.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                mUser.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(mUser);
                if (UIUtils.isQQClientAvailable(mContext)) {
                    String qq = "" + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);//召唤qq
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            String from_page_name = "教育学考研做题详情";
            DialogThridUtils.showVipWindowDialog("KaoyanBase", from_page_name, mContext, true, true);
        }

    }

    /**
     * Resets all five buttons to the unselected look, and clears keystate only for the option
     * indexes the question actually has. The single-choice handlers call it before setting the new
     * flag, which keeps exactly one option selected.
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
     * Loads the chapter's questions from the database on the main thread through a zero-delay
     * post. It keeps base records whose chapter_id equals the paper's, attaches their options, and
     * restores MyAnswer from wrong-table rows with is_wrong above 0 (wrong or correct) and the
     * same paper time. If several rows match one question, the last one wins.
     */
    private void getLocalData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanBase.this);
                }
                ArrayList<KaoyanTestInfo> listKaoyanTestInfo = helper.getBaseTestInfo();//题目数据
                // A new list replaces DataManager's list, so screens holding the previous object
                // no longer see this screen's changes.
                DataManager.Instance().KaoyanTestinfo = new ArrayList<KaoyanTestInfo>();
                for (KaoyanTestInfo info : listKaoyanTestInfo) {
                    if (mTestInfo.chapter_id.equals(info.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                mQuestionInfo = helper.getQuestionTestInfo();
                for (KaoyanTestInfo tempKaoyanTestInfo : DataManager.Instance().KaoyanTestinfo) {
                    tempKaoyanTestInfo.q_options = new ArrayList<>();
                    tempKaoyanTestInfo.q_options.clear();
                    for (QuestionInfo tempQuestionInfo : mQuestionInfo) {//解析 匹配结构中间字段
                        //拆分选项
                        if (tempQuestionInfo.appid.equals(tempKaoyanTestInfo.appid)) {
                            if (tempQuestionInfo.question_id.equals(tempKaoyanTestInfo.question_id)) {
                                tempKaoyanTestInfo.q_options.add(tempQuestionInfo);
                            }
                        }
                    }
                }
                ArrayList<KaoyanTestInfo> wrong_KaoyanTestInfo_paper = new ArrayList<KaoyanTestInfo>();//错题卷
                ArrayList<KaoyanTestInfo> WrongPageSave = helper.getWrongTestInfo();//错题数据
                for (KaoyanTestInfo mKaoyanTestInfo : WrongPageSave) {
                    if (mKaoyanTestInfo.is_wrong > 0) { //错题
                        if (mTestInfo.time == mKaoyanTestInfo.time) {
                            wrong_KaoyanTestInfo_paper.add(mKaoyanTestInfo);
                        }
                    }
                }
                for (KaoyanTestInfo tempKaoyanTestInfo : DataManager.Instance().KaoyanTestinfo) {
                    tempKaoyanTestInfo.MyAnswer = "";
                    for (KaoyanTestInfo mKaoyanTestInfo : wrong_KaoyanTestInfo_paper) {
                        //恢复已作答的答案
                        if (tempKaoyanTestInfo.question_id.equals(mKaoyanTestInfo.question_id)) {
                            tempKaoyanTestInfo.MyAnswer = mKaoyanTestInfo.MyAnswer;
                        }
                    }
                }
                //如果本地获取到数据就更新UI 否则等网络
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    // The requested index is used when it lies inside the list; otherwise the
                    // first question is shown.
                    if (curQuestion < DataManager.Instance().KaoyanTestinfo.size()) {
                        setData(curQuestion);
                    } else {
                        // Falling back also resets the field, so later handlers index the question
                        // that is actually shown.
                        number = 0;
                        setData(number);
                    }
                    btn_title.setText("" + title);
                }
            }
        }, 0);
    }

    /**
     * Shows a wait dialog and requests the chapter's questions from the server. The request runs
     * on an io thread and the results arrive on the main thread. The dialog is closed in onError
     * and at the end of onNext; if a 200 response arrives with an empty list, the locally loaded
     * questions stay in place.
     */
    private void getFragmentDate() {
        Toast.makeText(this, mTestInfo.chapter_id, Toast.LENGTH_LONG).show();
        mDialog = DialogThridUtils.showWaitDialog(KaoyanBase.this, "请稍等~加载试题哦~", true, true);
        //加载列表数据
        ServiceFactory.createService("http://api.studyhub.example/", ReviewsService.class)
                .getChapterQuestionsList(mTestInfo.chapter_id, "10333").subscribeOn(Schedulers.io())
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
                        if (200 == Response.getResult_code()) {
                            if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                                // Carries isread and MyAnswer from the current list to the fresh
                                // server objects by matching id. If local id 7 had MyAnswer "B",
                                // the new id 7 gets "B", and setData then sets option B's keystate
                                // from it.
                                for (KaoyanTestInfo info : Response.getInfo()) {
                                    for (KaoyanTestInfo info2 : DataManager.Instance().KaoyanTestinfo) {
                                        if (info.id.equals(info2.id)) {
                                            info.isread = info2.isread;
                                            info.MyAnswer = info2.MyAnswer;
                                        }
                                    }
                                }
                                DataManager.Instance().KaoyanTestinfo = Response.getInfo();
                                // Each question and its options are written to the database on a
                                // separate thread, so the UI can render the new list at the same
                                // time.
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (helper == null) {
                                            helper = new ZDBHelper(KaoyanBase.this);
                                        }
                                        for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                            helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
                                            if (DataManager.Instance().KaoyanTestinfo.get(i).q_options != null
                                                    && DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
                                                for (int j = 0; j < DataManager.Instance().KaoyanTestinfo
                                                        .get(i).q_options.size(); j++) {
                                                    helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo
                                                            .get(i).q_options.get(j));
                                                }
                                            }
                                        }
                                    }
                                }).start();

                                // The same range rule as in getLocalData, applied to the server
                                // list, which may be shorter or longer than the local one.
                                if (curQuestion < DataManager.Instance().KaoyanTestinfo.size()) {
                                    setData(curQuestion);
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
     * Renders the question at the given index, which shadows the field. Callers pass the field's
     * value or curQuestion. It refills quesInfo, marks the question read and saves it, restores
     * keystate from MyAnswer, lays out the options and type label, prepares the explanation texts,
     * and stores the position and last opened title in ConfigManager. It also advances the banner.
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
        // 初始化显示
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);
        KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(number);
        DataManager.Instance().curKaoyanTestInfo = info;
        Intent intent = getIntent();
        // The title is read again from the intent on each call. A non-empty paper year replaces it
        // with the year followed by the "past paper" suffix, and quesInfo.chapter_title below uses
        // the result.
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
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
        quesInfo.appid = "10202";
        quesInfo.ranswer = info.answer;
        quesInfo.wanswer = "";
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // isread = 1 and the save run on every render, so opening a question is enough to record
        // it as read in the base table.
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
        if (info.q_options != null && info.q_options.size() > 0) {
            if (info.q_options.size() > 0) {
                title_question_title_a.setText(info.q_options.get(0).value);
                // keystate is only ever set to true from the letters in MyAnswer: "AC" flags
                // options 0 and 2. A flag already true on a shared option object stays true even
                // if its letter is missing.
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
            // The E row appears only for five or more options. Below that the whole row is hidden,
            // not just its button.
            if (info.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(info.q_options.get(4).value);
                if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                    info.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            //设置试题内容
            if (!TextUtils.isEmpty(info.title)) {
                title_question_title.setText(info.title);
            }
            //设置题号
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText("" + info.s_num);
            }

            for (QuestionInfo q_info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (q_info.keystate) {
                    //我的答案串
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + q_info.key;
                }
            }
            // Each option button is shown only when its option exists, white on the selected
            // background if its flag is set and orange on the normal background otherwise. A
            // question with three options shows A, B and C and hides D and E.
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
            // With no options, every option text is cleared and every option button is hidden.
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
        //设置试题规则
        if (!TextUtils.isEmpty(info.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            String str = info.s_num + " ， " + info.number + "(单选题) " + info.title;
            String position_text = "单选";
            // 1 单选  2 多选  其他 分析
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                str = info.s_num + " ， " + info.number + "(单选题) " + info.title;
                position_text = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                str = info.s_num + " ， " + info.number + "(多选题) " + info.title;
                position_text = "多选";
            } else {
                str = info.s_num + " ， " + info.number + "(分析题) " + info.title;
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                //分析题隐藏答案解析区
                relativelayout_answer_and_expain.setVisibility(View.GONE);
                position_text = "分析";
            }
            SpannableString spStr = new SpannableString(str);
            //设置颜色
            spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),
                    (info.s_num + " ， ").length(),
                    info.number.length() + 10,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The typeface is loaded from the app's assets on each render and applied to the
            // question text.
            Typeface mtypeFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(mtypeFace);
            title_question_title.setText(" " + info.title);
            title_info_question_title.setText(position_text);
            title_question_book_title.setText("" + info.number);
            if (!TextUtils.isEmpty(info.s_num)) {
                // With s_num present, the book title shows a dash, the number field and the
                // question index, replacing the plain number set on the line above.
                title_question_book_title.setText("——" + info.number + "  " + "第" + info.s_num + "题");
            }
        }
        //设置题目解析
        if (!TextUtils.isEmpty(info.explain)) {
            String str = "" + info.explain;
            String text = info.explain;
            String explain_mark = "答案解析";
            if (text.contains("【干扰排除】")) {
                text = text.replace("【干扰排除】", "");
                str = "" + text;
                explain_mark = "干扰排除";
            }
            if (text.contains("【答案要点】")) {
                text = text.replace("【答案要点】", "");
                str = "" + text;
                explain_mark = "答案要点";
            }
            if (text.contains("【参考答案】")) {
                text = text.replace("【参考答案】", "");
                str = "" + text;
                explain_mark = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(explain_mark);
            textview_answer_option_3_expain.setText(str);
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }
        //干扰项分析
        if (!TextUtils.isEmpty(info.restore)) {
            String str = "" + info.restore;
            String text = info.restore;
            String explain_mark = "干扰项分析";
            if (text.contains("【题目分析】")) {
                text = text.replace("【题目分析】", "");
                str = "" + text;
                explain_mark = "题目分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc_title.setText(explain_mark);
            textview_answer_option_3_reduc.setText(str);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
        //答案
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo q_info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (q_info.keystate) {
                    //我的答案串
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + q_info.key;
                }
            }
        }
        // Both branches produce only the correct answer. The answer and explanation buttons
        // replace this with the my-answer-plus-correct-answer text when pressed.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            String showText = "";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                showText = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            } else {
                showText = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(showText));
        }
        // A non-empty KaoyanBasetitle overrides the subject name of the question. The name is then
        // used in the counter below.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // The counter shows the subject name and a one-based position: index 4 of a 20-question
        // list shows "5/20".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());
        // The collect label reads the same per-id ConfigManager value as the collect handler,
        // where 2 means collected.
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }
        // Stores the current index under a key made of appid, chapter_id and chapter_parent_id.
        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).appid
                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, number);
        // Steps the banner on each render. With three entries the index goes 1, 2, 0, 1, and so
        // on, because onCreate already showed entry 0.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {//重新设置index
            adClassIndex = 0;
        }
        String url = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(url).into(ad_class_image);
        //已经打开的专界
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));
    }

    /**
     * Opens the course detail screen in a new task. It passes the banner entry at adClassIndex as
     * "cetLevelInfo" and an analytics record built from the current question's s_num, so a
     * question must be loaded and the banner list must not be empty.
     */
    private void toClassDetils() {
        Intent mIntent = new Intent(mContext, CourseDetailActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo mUser = new UserCountInfo();
        mUser.from_page_code = "KaoyanBase";
        mUser.from_page_name = "教育学考研做题详情";
        mUser.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + "5_0";
        mUser.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
        mIntent.putExtra(UserCountInfo.TYPE_USER, mUser);
        mIntent.putExtra("from_page_code", "KaoyanBase");
        mIntent.putExtra("from_position_code", "ListView" + number);
        mIntent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(mIntent);
    }


    // Service
    // 添加收藏题目
    private void addQeFav() {
        ServiceFactory.createService("http://api.studyhub.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id
                        , quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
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
                        }
                    }
                });
    }

    // 添加錯題
    private void addQeWrong() {
        ServiceFactory.createService("http://api.studyhub.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id
                        , quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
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
                        }

                    }
                });
    }

    // 取消收藏题目
    private void cancelQeFav() {
        ServiceFactory.createService("http://api.studyhub.example/", ReviewsService.class)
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

    // 取消錯題
    private void cancelQeWrong() {
        ServiceFactory.createService("http://api.studyhub.example/", ReviewsService.class)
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


    //添加分享记录
    private void addUserShareRecord(final String is_success) {
        ServiceFactory.createService("http://www.studyhub.example/", ReviewsService.class)
                .userShareRecord("cet6",
                        quesInfo.phone,
                        DataManager.Instance().KaoyanTestinfo.get(number).appid,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
                        is_success,
                        "cet6", "android")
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

    //分享用的handler，msg.what 对应分享渠道
    final Handler handlerImageSpan = new Handler() {
        //覆盖handleMessage（）方法
        @Override
        public void handleMessage(Message msg) {
            // msg.what is the share channel: 1 QQ Zone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Weibo.
            // Every channel registers the same listener behavior. A completed share opens the
            // answer and explanation sections (or closes them if already open), records "1" and
            // stores 1 under today + appid + chapter_id + chapter_parent_id, which unlocks
            // explanations for questions 0 to 9 of the chapter for the day. A cancel records "0",
            // and an error does nothing.
            switch (msg.what) {
                case 1:
                    cn.sharesdk.framework.Platform.ShareParams paramsqqkong = new cn.sharesdk.framework.Platform.ShareParams();
                    paramsqqkong.setText("教育学考研带您刷题");
                    paramsqqkong.setTitleUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet6"); // 标题的超链接
                    paramsqqkong.setTitle("我正在用学题堂教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    paramsqqkong.setImageUrl("https://media.studyhub.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    paramsqqkong.setSite("学题堂");
                    paramsqqkong.setSiteUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet6");
                    cn.sharesdk.framework.Platform qzoneqqkong = cn.sharesdk.framework.ShareSDK.getPlatform(QZone.NAME);
                    qzoneqqkong.setPlatformActionListener(new PlatformActionListener() {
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
                            // The key is built from the question at number when the share
                            // finishes, so moving to a question of another chapter before then
                            // would unlock that chapter instead.
                            String totalPrefix = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(totalPrefix, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                            addUserShareRecord("0");
                        }
                    });
                    qzoneqqkong.share(paramsqqkong);
                    break;
                case 2:
                    // The QQ share uses the same text, title link, image and site fields as the QQ
                    // Zone case.
                    cn.sharesdk.framework.Platform.ShareParams paramsqqqun = new cn.sharesdk.framework.Platform.ShareParams();
                    paramsqqqun.setText("教育学考研带您刷题");
                    paramsqqqun.setTitleUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet6"); // 标题的超链接
                    paramsqqqun.setTitle("我正在用学题堂教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    paramsqqqun.setImageUrl("https://media.studyhub.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    paramsqqqun.setSite("学题堂");
                    paramsqqqun.setSiteUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet6");
                    cn.sharesdk.framework.Platform qqqun = cn.sharesdk.framework.ShareSDK.getPlatform(QQ.NAME);
                    qqqun.setPlatformActionListener(new PlatformActionListener() {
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
                            String totalPrefix = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(totalPrefix, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                            addUserShareRecord("0");
                        }
                    });
                    qqqun.share(paramsqqqun);
                    break;
                case 3:
                    // The WeChat channels use the web page share type. They set a bitmap, a link
                    // URL and an image URL in place of the title link and site fields used by the
                    // QQ channels.
                    cn.sharesdk.framework.Platform.ShareParams paramswxpy = new cn.sharesdk.framework.Platform.ShareParams();
                    Bitmap bitmapwxpy = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    paramswxpy.setShareType(Platform.SHARE_WEBPAGE);
                    paramswxpy.setImageData(bitmapwxpy);
                    paramswxpy.setText("教育学考研带您刷题");
                    paramswxpy.setTitle("我正在用学题堂教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    paramswxpy.setUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet6");
                    paramswxpy.setImageUrl("https://media.studyhub.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    cn.sharesdk.framework.Platform wxpy = cn.sharesdk.framework.ShareSDK.getPlatform(WechatMoments.NAME);
                    wxpy.setPlatformActionListener(new PlatformActionListener() {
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
                            String totalPrefix = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(totalPrefix, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                            addUserShareRecord("0");
                        }
                    });
                    wxpy.share(paramswxpy);
                    break;
                case 4:
                    // Same fields as the Moments case, sent to WeChat chats instead.
                    cn.sharesdk.framework.Platform.ShareParams paramshypy = new cn.sharesdk.framework.Platform.ShareParams();
                    Bitmap bitmaphypy = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    paramshypy.setShareType(Platform.SHARE_WEBPAGE);
                    paramshypy.setImageData(bitmaphypy);
                    paramshypy.setText("教育学考研带您刷题");
                    paramshypy.setImageUrl("https://media.studyhub.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    paramshypy.setTitle("我正在用学题堂教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    paramshypy.setUrl("http://www.studyhub.example/h5/app/appMatrix?app=cet6");
                    cn.sharesdk.framework.Platform hypy = cn.sharesdk.framework.ShareSDK.getPlatform(Wechat.NAME);
                    hypy.setPlatformActionListener(new PlatformActionListener() {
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
                            String totalPrefix = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(totalPrefix, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                            addUserShareRecord("0");
                        }
                    });
                    hypy.share(paramshypy);
                    break;
                case 5:
                    // Builds the knapp/cet6/audio folder chain on external storage when it is
                    // mounted, and under the data directory otherwise, creating each missing level
                    // in turn. The image path handed to the Weibo share points to icon.png inside
                    // that folder.
                    String path = "";
                    // 获得SD卡的状态
                    String status = Environment.getExternalStorageState();
                    // 已挂载
                    if (status.equals(Environment.MEDIA_MOUNTED)) {
                        path = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File f1 = new File(path);
                        if (!f1.exists()) {
                            f1.mkdir();
                        }
                        path = f1.toString() + "/cet6";
                        f1 = new File(path);
                        if (!f1.exists()) {
                            f1.mkdir();
                        }
                        path = path + "/audio";
                        f1 = new File(path);
                        if (!f1.exists()) {
                            f1.mkdir();
                        }
                    } else {
                        path = Environment.getDataDirectory().toString() + "/knapp";
                        File f1 = new File(path);
                        if (!f1.exists()) {
                            f1.mkdir();
                        }
                        path = f1.toString() + "/cet6";
                        f1 = new File(path);
                        if (!f1.exists()) {
                            f1.mkdir();
                        }
                        path = path + "/audio";
                        f1 = new File(path);
                        if (!f1.exists()) {
                            f1.mkdir();
                        }
                    }
                    path = path + "/icon.png";
                    File f = new File(path);
                    if (!f.exists()) {
                        f.delete();
                    }

                    cn.sharesdk.framework.Platform.ShareParams paramswb = new cn.sharesdk.framework.Platform.ShareParams();
                    paramswb.setImageUrl("https://media.studyhub.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    paramswb.setImagePath(path);
                    // The Weibo post places the link inside the text, because this case sets no
                    // title or link fields.
                    paramswb.setText("#考研# @学题堂考研 @考研政治王老师 我正在用学题堂教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛戳：http://www.studyhub.example/h5/app/appMatrix?app=cet6");
                    cn.sharesdk.framework.Platform wb = cn.sharesdk.framework.ShareSDK.getPlatform(SinaWeibo.NAME);
                    wb.setPlatformActionListener(new PlatformActionListener() {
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
                            String totalPrefix = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(totalPrefix, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {

                            addUserShareRecord("0");
                        }
                    });
                    wb.share(paramswb);
                    break;

                default:
                    break;
            }
        }
    };

}
