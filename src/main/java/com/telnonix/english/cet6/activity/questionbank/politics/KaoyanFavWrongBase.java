/*
 * Shows the user's saved wrong-answer or favorite questions one at a time. The intent's "type"
 * extra picks which shared DataManager list is browsed. onCreate binds views through findView,
 * then shows the starting entry: setData renders an entry whose detail is already cached, and
 * getFragmentDate first fetches a missing detail and then calls setData. While an entry is shown,
 * the selection lives in the keystate flags of its q_options, and MyAnswer is rebuilt from those
 * flags before each use. Answer checks go through intoWrongBase to the local ZDBHelper and, for
 * wrong answers, to the server. nextQuestion pages in more entries near the end of the list, and
 * most button handlers log a UserCountInfo through UIUtils.setPageStatslog.
 */
package com.telnonix.english.cet6.activity.questionbank.politics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.AddQuestionFavResponse;
import com.telnonix.english.cet6.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet6.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet6.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet6.bean.TextKaoyanInfoResponse;
import com.telnonix.english.cet6.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.MyTiKuFavListRequest;
import com.telnonix.english.cet6.protocol.MyTiKuFavListResponse;
import com.telnonix.english.cet6.protocol.MyTiKuWrongListRequest;
import com.telnonix.english.cet6.protocol.MyTiKuWrongListResponse;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MixtureTextView;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.squareup.picasso.Picasso;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity holding the question detail screen for the wrong-answer and favorites lists; all state
 * lives in its fields and is mutated from UI callbacks and Rx/ClientSession responses on the main
 * thread.
 */
public class KaoyanFavWrongBase extends BasisActivity {

    /**
     * Set to this activity in onCreate before findView runs, because the listeners, dialogs,
     * toasts and ConfigManager calls all read it.
     */
    private Context mContext;

    /**
     * Option text rows A–E; setData fills them from q_options values and clears them before each
     * render so a shorter option list leaves no stale text.
     */
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    MixtureTextView title_question_title_cai1_num;
    TextView title_question_book_title;
    TextView title_info_question_title;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    MixtureTextView title_question_title_fenxi2;
    MixtureTextView title_question_title_fenxi;
    LinearLayout linearlayout_shangxia;
    MixtureTextView title_question_title;
    /**
     * The entry's own KaoyanTestInfo object taken from wrongTikuInfoList, not a copy, so keystate,
     * MyAnswer, title normalization and is_collection changes stay on the list entry and reappear
     * when the user navigates back to it.
     */
    KaoyanTestInfo mCurKaoyanTestInfo;
    /**
     * Taken from DataManager.curTestInfo; a non-empty year replaces the header title with
     * "<year>真题", and the object is handed to helper.saveWrongTestInfo alongside each saved
     * question.
     */
    TestInfo mTestInfo;
    LinearLayout ll_question_content_option_E;

    /**
     * Zero-based index into wrongTikuInfoList; onCreate converts the one-based "position" extra,
     * and topQuestion/nextQuestion keep it within 0..size-1.
     */
    int curPosition = 0;
    Button title_question_content_option_share;
    Button title_question_content_option_answer;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_expain;
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_tijiao;
    Button btn_title;
    Button btn_title_left;
    Button btn_title_right;
    Button btn_title_delete;
    TextView TextView_title;
    ScrollView my_ScrollView;
    RelativeLayout title_question_content_relativelayout;
    TextView title_question_page_title;
    TextView tv_kaoyan_left;
    ImageView ig_kaoyan_left;
    TextView tv_kaoyan_right;
    ImageView ig_kaoyan_right;
    TextView tv_kaoyan_kefu;
    /**
     * URL for the video promo, copied from DataManager.KaoyanTestinfo in setData when that entry's
     * media_url contains "http", else reset to ""; the ad_class_image_4 click passes it to
     * verifyVipinfo.
     */
    String media_url = "";
    ImageView ad_class_image;
    ImageView ad_class_image_4;
    LinearLayout ll_item_answer_option_4_class;
    /**
     * Index into DataManager.myRecoAdClassList; onCreate shows entry 0 and each setData advances
     * it by one, wrapping to 0 at the end of the list.
     */
    int adClassIndex = 0;
    TextView ad_class_title;
    TextView ad_class_ad;
    /**
     * Answer-writing panel for analysis questions; hidden until btn_start_to_do is pressed and fed
     * question1/question2 by setData.
     */
    private SubjectivePagezheng subjective_page;

    LinearLayout relativelayout_answer_and_expain;
    LinearLayout linearlayout_answer_option_1;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout ll_answer_option_3_reduc;
    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    TextView textview_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;
    LinearLayout ll_item_answer_option_3_expain;
    LinearLayout ll_item_answer_option_3_reduc;
    LinearLayout ll_start_to_do;
    Button btn_start_to_do;


/*
 * 模板数据请求
 */
    private int indexPage = 1;
    /**
     * Page size for the paged list requests; indexPage is pre-incremented before each request, so
     * the first SyncWrongData or SyncFavData from this screen asks for page 2 with 10 entries.
     */
    private int indexPageSize = 10;

    /**
     * Slide animations for swipe feedback, built in findView: the left one moves the content from
     * its place to one parent width to the right, the right one brings it in from one parent width
     * to the right.
     */
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;

    /**
     * Holds the question last fetched by getFragmentDate.
     */
    MyTiKuWrongInfo curMyTiKuWrongInfo = new MyTiKuWrongInfo();

    /**
     * Read by toClassDetils for its "ListView" position extra; setData's parameter of the same
     * name shadows it and does not change it.
     */
    public int number = 0;
    /**
     * Latest total question count reported by a fetched detail; updated only when that count is
     * above zero.
     */
    public int wrongTikuInfoListSize = 0;
    /**
     * The list being browsed. After onCreate it is the very DataManager list object (wrong or
     * favorites), so entries appended by SyncWrongData/SyncFavData and details stored by
     * getFragmentDate are visible through both references.
     */
    public ArrayList<MyTiKuWrongInfo> wrongTikuInfoList = new ArrayList<MyTiKuWrongInfo>();

    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * Swipe tracking: the DOWN point and the last MOVE point; mCurPosX/mCurPosY start at -1 until
     * the first move.
     */
    private float mPosX, mCurPosX = -1, mPosY, mCurPosY = -1;

    /**
     * Set on ACTION_MOVE and cleared on ACTION_UP, so a tap with no movement never turns the page.
     */
    boolean move = false;
    /**
     * "wrong" selects the wrong-answer list and SyncWrongData; any other value selects favorites
     * and SyncFavData. It is also sent as-is to the detail request, and must be non-null because
     * onCreate calls equals on it.
     */
    String type;
    String title;
    String parent_title;

    /**
     * Order matters here: the list and titles are read before findView binds the views, and
     * findView must run before any setData or getFragmentDate call, because both write to the
     * bound views and rely on the listeners it installs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_layout_zheng);
        mContext = this;
        Intent intent = this.getIntent();
        // The caller passes a one-based position; subtracting one gives the list index, e.g.
        // position 1 becomes index 0. A missing extra yields -1, which the list reads below cannot
        // index.
        curPosition = intent.getIntExtra("position", 0);
        curPosition = curPosition - 1;
        type = intent.getStringExtra("type");
        mTestInfo = DataManager.Instance().curTestInfo;
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // Picks the shared list by type; the chapter titles of the starting entry are read right
        // after, so curPosition must already be a valid index.
        if (type.equals("wrong")) {
            wrongTikuInfoList = DataManager.Instance().wrongTikuInfoList;
        } else {
            wrongTikuInfoList = DataManager.Instance().favTikuInfoList;
        }
        title = wrongTikuInfoList.get(curPosition).chapter_title;
        parent_title = wrongTikuInfoList.get(curPosition).chapter_parent_title;
        // A non-empty year on the current test replaces the chapter title with "<year>真题".
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        findView();
        // Clears leftover text and hides every action and option button, so nothing from the
        // layout shows before the first setData enables the right ones.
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
        // An entry whose cached question title is empty has not been loaded in detail yet: it is
        // fetched by question_id, and the response handler calls setData. Otherwise the cached
        // detail is rendered at once.
        if (curPosition < wrongTikuInfoList.size()) {
            if (wrongTikuInfoList.get(curPosition).kaoyanTestInfo.title.equals("")) {
                getFragmentDate("" + wrongTikuInfoList.get(curPosition).question_id);
            } else {
                setData(curPosition);
            }
        }
        // The configured URL is replaced straight away by the first recommended class's image, so
        // myRecoAdClassList must hold at least one entry.
        String imgurl = ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl)
                .into(ad_class_image);
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        // When the stored is_miReview value contains that marker, the class promo row is hidden;
        // otherwise it is shown.
        if (is_miReview.contains("9.475.0608")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });

        // Fixed cover image for the video promo; tapping it goes through the VIP check with the
        // media_url set by setData.
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load("https://video.exam-app.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png")
                .into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyVipinfo(media_url);
            }
        });
        // Both promo images share one LayoutParams object sized to a 640:360 ratio. With a stored
        // screen width of 1080, screenWith is 920, the width is 820 and the height is 820*360/640
        // = 461 after integer division.
        ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
        int screenWith = SPUtils.getScreenWidth("screenWidth", 0) - 160;
        layoutParams.height = (screenWith - 100) * 360 / 640;
        layoutParams.width = screenWith - 100;
        ad_class_image_4.setLayoutParams(layoutParams);
        ad_class_image.setLayoutParams(layoutParams);
    }

    /**
     * Opens the player with the given media URL and fixed class, id and lesson extras; only
     * reached from verifyVipinfo.
     */
    private void goToPlay(String mediaurl) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", mediaurl);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * Plays only when isVip() returns 1; every other value opens the VIP purchase dialog instead.
     */
    private void verifyVipinfo(String mediaurl) {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(mediaurl);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研政治学霸题库做题详情", mContext, true, true);
        }
    }

    /**
     * Binds every view, builds the two slide animations and installs all click, touch and focus
     * listeners. Most handlers dereference mCurKaoyanTestInfo, which stays null until the first
     * setData, so they depend on a question having been rendered.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        //定义平移的动画（需要注意，from和to的取值范围是相对于下面方法的fromX、fromY、toX、toY的。）
        myAnimation_Translate_left = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        myAnimation_Translate_right = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);

        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);

        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Toggles option A. For single-choice questions (type "1") hideButton first clears every
        // option, so the flag is then false and A always ends up selected; for other types a
        // second tap deselects it. The size guard ignores taps when the question has no such
        // option.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurKaoyanTestInfo.q_options.size() > 0) {
                    if ("1".equals(mCurKaoyanTestInfo.type)) {
                        hideButton();
                    }
                    if (mCurKaoyanTestInfo.q_options.get(0).keystate == false) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        mCurKaoyanTestInfo.q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        mCurKaoyanTestInfo.q_options.get(0).keystate = false;
                    }
                    // PageStats_answer records the letter last tapped, while MyAnswer is rebuilt
                    // from the keystate flags in option order, e.g. A and C selected gives "AC".
                    mCurKaoyanTestInfo.MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    mCurKaoyanTestInfo.MyAnswer = "";
                    if (mCurKaoyanTestInfo.q_options != null) {
                        for (QuestionInfo p : mCurKaoyanTestInfo.q_options) {
                            if (p.keystate) {
                                mCurKaoyanTestInfo.MyAnswer = mCurKaoyanTestInfo.MyAnswer + p.key;
                            }
                        }
                    }
                    // Analytics record for this tap; option A uses the position code
                    // "Button_<s_num>_1_0", and the ext fields carry the page stats, the selection
                    // and the correct answer.
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + mCurKaoyanTestInfo.s_num + "_1_0";
                    userCountInfo.from_position_name = "选择答案A";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案A";
                    userCountInfo.ext6 = "" + mCurKaoyanTestInfo.s_num;
                    userCountInfo.ext7 = "" + mCurKaoyanTestInfo.MyAnswer;
                    userCountInfo.ext8 = "" + mCurKaoyanTestInfo.answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }

            }
        });

        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle, selection rebuild and logging as option A, for the second option (index 1),
        // position code segment 2.
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurKaoyanTestInfo.q_options.size() > 1) {
                    if ("1".equals(mCurKaoyanTestInfo.type)) {
                        hideButton();
                    }
                    if (mCurKaoyanTestInfo.q_options.get(1).keystate == false) {
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                        mCurKaoyanTestInfo.q_options.get(1).keystate = true;
                    } else {
                        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                        mCurKaoyanTestInfo.q_options.get(1).keystate = false;
                    }
                    mCurKaoyanTestInfo.MyAnswer = "B";
                    DataManager.Instance().PageStats_answer = "B";
                    mCurKaoyanTestInfo.MyAnswer = "";
                    if (mCurKaoyanTestInfo.q_options != null) {
                        for (QuestionInfo p : mCurKaoyanTestInfo.q_options) {
                            if (p.keystate) {
                                mCurKaoyanTestInfo.MyAnswer = mCurKaoyanTestInfo.MyAnswer + p.key;
                            }
                        }
                    }
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + mCurKaoyanTestInfo.s_num + "_2_0";
                    userCountInfo.from_position_name = "选择答案B";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案B";
                    userCountInfo.ext6 = "" + mCurKaoyanTestInfo.s_num;
                    userCountInfo.ext7 = "" + mCurKaoyanTestInfo.MyAnswer;
                    userCountInfo.ext8 = "" + mCurKaoyanTestInfo.answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });

        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle, selection rebuild and logging as option A, for the third option (index 2),
        // position code segment 3.
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurKaoyanTestInfo.q_options.size() > 2) {
                    if ("1".equals(mCurKaoyanTestInfo.type)) {
                        hideButton();
                    }
                    if (mCurKaoyanTestInfo.q_options.get(2).keystate == false) {
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                        mCurKaoyanTestInfo.q_options.get(2).keystate = true;
                    } else {
                        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                        mCurKaoyanTestInfo.q_options.get(2).keystate = false;
                    }
                    mCurKaoyanTestInfo.MyAnswer = "C";
                    DataManager.Instance().PageStats_answer = "C";
                    mCurKaoyanTestInfo.MyAnswer = "";
                    if (mCurKaoyanTestInfo.q_options != null) {
                        for (QuestionInfo p : mCurKaoyanTestInfo.q_options) {
                            if (p.keystate) {
                                mCurKaoyanTestInfo.MyAnswer = mCurKaoyanTestInfo.MyAnswer + p.key;
                            }
                        }
                    }
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + mCurKaoyanTestInfo.s_num + "_3_0";
                    userCountInfo.from_position_name = "选择答案C";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案C";
                    userCountInfo.ext6 = "" + mCurKaoyanTestInfo.s_num;
                    userCountInfo.ext7 = "" + mCurKaoyanTestInfo.MyAnswer;
                    userCountInfo.ext8 = "" + mCurKaoyanTestInfo.answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });

        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle, selection rebuild and logging as option A, for the fourth option (index 3),
        // position code segment 4.
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurKaoyanTestInfo.q_options.size() > 3) {
                    if ("1".equals(mCurKaoyanTestInfo.type)) {
                        hideButton();
                    }
                    if (mCurKaoyanTestInfo.q_options.get(3).keystate == false) {
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                        mCurKaoyanTestInfo.q_options.get(3).keystate = true;
                    } else {
                        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                        mCurKaoyanTestInfo.q_options.get(3).keystate = false;
                    }
                    mCurKaoyanTestInfo.MyAnswer = "D";
                    DataManager.Instance().PageStats_answer = "D";
                    mCurKaoyanTestInfo.MyAnswer = "";
                    if (mCurKaoyanTestInfo.q_options != null) {
                        for (QuestionInfo p : mCurKaoyanTestInfo.q_options) {
                            if (p.keystate) {
                                mCurKaoyanTestInfo.MyAnswer = mCurKaoyanTestInfo.MyAnswer + p.key;
                            }
                        }
                    }
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + mCurKaoyanTestInfo.s_num + "_4_0";
                    userCountInfo.from_position_name = "选择答案D";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案D";
                    userCountInfo.ext6 = "" + mCurKaoyanTestInfo.s_num;
                    userCountInfo.ext7 = "" + mCurKaoyanTestInfo.MyAnswer;
                    userCountInfo.ext8 = "" + mCurKaoyanTestInfo.answer;
                    UIUtils.setPageStatslog(userCountInfo);
                }
            }
        });

        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Same toggle, selection rebuild and logging as option A, for the fifth option (index 4);
        // its position code also uses segment 4.
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurKaoyanTestInfo.q_options.size() > 4) {
                    if ("1".equals(mCurKaoyanTestInfo.type)) {
                        hideButton();
                    }
                    if (mCurKaoyanTestInfo.q_options.get(4).keystate == false) {
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                        mCurKaoyanTestInfo.q_options.get(4).keystate = true;
                    } else {
                        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                        mCurKaoyanTestInfo.q_options.get(4).keystate = false;
                    }
                    mCurKaoyanTestInfo.MyAnswer = "E";
                    DataManager.Instance().PageStats_answer = "E";
                    mCurKaoyanTestInfo.MyAnswer = "";
                    if (mCurKaoyanTestInfo.q_options != null) {
                        for (QuestionInfo p : mCurKaoyanTestInfo.q_options) {
                            if (p.keystate) {
                                mCurKaoyanTestInfo.MyAnswer = mCurKaoyanTestInfo.MyAnswer + p.key;
                            }
                        }
                    }
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + mCurKaoyanTestInfo.s_num + "_4_0";
                    userCountInfo.from_position_name = "选择答案E";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "选择答案E";
                    userCountInfo.ext6 = "" + mCurKaoyanTestInfo.s_num;
                    userCountInfo.ext7 = "" + mCurKaoyanTestInfo.MyAnswer;
                    userCountInfo.ext8 = "" + mCurKaoyanTestInfo.answer;
                    UIUtils.setPageStatslog(userCountInfo);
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
        // Back button: logs the exit with the current question's selection and answer, then closes
        // the activity.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + mCurKaoyanTestInfo.s_num + "_0_0";
                userCountInfo.from_position_name = "返回";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "返回";
                userCountInfo.ext6 = "" + mCurKaoyanTestInfo.s_num;
                userCountInfo.ext7 = "" + mCurKaoyanTestInfo.MyAnswer;
                userCountInfo.ext8 = "" + mCurKaoyanTestInfo.answer;
                UIUtils.setPageStatslog(userCountInfo);
                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog; a ParseException from that helper is only printed.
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
        TextView_title = (TextView) findViewById(R.id.TextView_title);

        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Swipe handling: the horizontal distance between the DOWN point and the last MOVE point
        // must beat the vertical one and exceed 5 px. A DOWN at x=100 and a last MOVE at x=40 with
        // 10 px of vertical drift gives -60, so the next question is shown. Returning true keeps
        // this layout receiving the rest of the gesture.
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
                            float x_distance = mCurPosX - mPosX;
                            float y_distance = mCurPosY - mPosY;
                            if (Math.abs(x_distance) > Math.abs(y_distance)) {
                                if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX)>5) {
                                    //向右滑动
                                    topQuestion();
                                    // Rightward swipe: the previous question is loaded and the
                                    // content slides out to the right.
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX)>5) {
                                    //向左滑动
                                    nextQuestion();
                                    // Leftward swipe: the next question is loaded and the content
                                    // slides in from the right.
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                            move = false;
                        }
                        break;
                }
                return true;
            }
        });

        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Submit shows the answer, analysis and favorite buttons, hides itself, and passes the
        // current selection to intoWrongBase to record it.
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
        // The favorite state is a ConfigManager int keyed by the question id, where 2 means
        // favorited. Removing sets is_collection to 0, updates the local row, calls the server and
        // resets the key to 0. Adding saves locally first, and only a successful save sets the key
        // to 2 and calls the server.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadInt(mCurKaoyanTestInfo.id) == 2) {
                    mCurKaoyanTestInfo.is_collection = 0;
                    helper.updateWrongTestInfo(mCurKaoyanTestInfo);
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(mCurKaoyanTestInfo.id, 0);
                } else {
                    mCurKaoyanTestInfo.is_collection = 1;
                    Boolean b = helper.saveWrongTestInfo(mCurKaoyanTestInfo, mTestInfo);
                    if (b) {
                        ConfigManager.Instance(mContext).putInt(mCurKaoyanTestInfo.id, 2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });

        // The label text comes from the stored class description; a tap opens the same class
        // detail as the promo image.
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Answer button: rebuilds MyAnswer, writes the answer text, then toggles the answer panel
        // and scrolls down to it.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String datas_answer = "";

                mCurKaoyanTestInfo.MyAnswer = "";
                if (mCurKaoyanTestInfo.q_options != null) {
                    for (QuestionInfo p : mCurKaoyanTestInfo.q_options) {
                        if (p.keystate) {
                            mCurKaoyanTestInfo.MyAnswer = mCurKaoyanTestInfo.MyAnswer + p.key;
                        }
                    }
                }

                // With no selection only the correct answer is shown. Otherwise both answers are
                // shown, and a mismatch against the raw answer goes to intoWrongBase. With answer
                // "A,C" and selection "AC" this check sees a mismatch, but intoWrongBase strips
                // the comma, finds a match and stores is_wrong 2. Type "3" shows the answer text
                // alone.
                if (!TextUtils.isEmpty(mCurKaoyanTestInfo.answer)) {
                    if (TextUtils.isEmpty(mCurKaoyanTestInfo.MyAnswer)) {
                        datas_answer = " 正确答案\u201C<font color=\"#46d893\">" + mCurKaoyanTestInfo.answer + "</font>\u201D";
                    } else {
                        datas_answer = "我的答案\u201C<font color=\"#3e3e3e\">" + mCurKaoyanTestInfo.MyAnswer + "</font>\u201D<br> 正确答案\u201C<font color=\"#46d893\">" + mCurKaoyanTestInfo.answer + "</font>\u201D";
                        if (!mCurKaoyanTestInfo.MyAnswer.equals(mCurKaoyanTestInfo.answer)) {
                            intoWrongBase();
                        }
                    }

                    if ("3".equals(mCurKaoyanTestInfo.type)) {
                        datas_answer = "" + mCurKaoyanTestInfo.answer;
                    }

                    textview_answer_option_3_answer.setText(Html.fromHtml(datas_answer));
                }
                // A visible panel is hidden along with the analysis, and the options become
                // tappable again with the user's picks. Otherwise the answer panel is shown, the
                // analysis is hidden, and showAswerSelect(true) locks the options and marks the
                // correct ones green.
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

                // Scroll target is the question title's current height; the 200 ms delay lets the
                // layout update for the changed visibility before handler runs the scroll.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + mCurKaoyanTestInfo.s_num + "_5_1";
                userCountInfo.from_position_name = "正确答案";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "正确答案";
                userCountInfo.ext6 = "" + mCurKaoyanTestInfo.s_num;
                userCountInfo.ext7 = "" + mCurKaoyanTestInfo.MyAnswer;
                userCountInfo.ext8 = "" + mCurKaoyanTestInfo.answer;
                UIUtils.setPageStatslog(userCountInfo);
            }
        });

        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Analysis button: builds the same answer text as the answer button, including the
        // intoWrongBase call on a mismatch, for every user. Only after that does it check VIP: VIP
        // users toggle the analysis and answer panels together, and other users get the VIP
        // dialog.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String datas_answer = "";

                mCurKaoyanTestInfo.MyAnswer = "";
                if (mCurKaoyanTestInfo.q_options != null) {
                    for (QuestionInfo p : mCurKaoyanTestInfo.q_options) {
                        if (p.keystate) {
                            mCurKaoyanTestInfo.MyAnswer = mCurKaoyanTestInfo.MyAnswer + p.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(mCurKaoyanTestInfo.answer)) {
                    if (TextUtils.isEmpty(mCurKaoyanTestInfo.MyAnswer)) {
                        datas_answer = " 正确答案\u201C<font color=\"#46d893\">" + mCurKaoyanTestInfo.answer + "</font>\u201D";
                    } else {
                        datas_answer = "我的答案\u201C<font color=\"#3e3e3e\">" + mCurKaoyanTestInfo.MyAnswer + "</font>\u201D<br> 正确答案\u201C<font color=\"#46d893\">" + mCurKaoyanTestInfo.answer + "</font>\u201D";
                        if (!mCurKaoyanTestInfo.MyAnswer.equals(mCurKaoyanTestInfo.answer)) {
                            intoWrongBase();
                        }
                    }
                    if ("3".equals(mCurKaoyanTestInfo.type)) {
                        datas_answer = "" + mCurKaoyanTestInfo.answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(datas_answer));
                }
                if (SettingConfig.Instance(mContext).isVip() == 1) {

                    // Both panels are hidden together when the analysis is visible; otherwise both
                    // are shown and the options are locked with the correct answers marked.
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
                    handler.postDelayed(runnable, 200);
                    UserCountInfo userCountInfo = new UserCountInfo();
                    userCountInfo.page_code = "KaoyanYearBase";
                    userCountInfo.page_name = "心理学考研做题详情";
                    userCountInfo.from_page_code = "KaoyanYearBase";
                    userCountInfo.from_page_name = "心理学考研做题详情";
                    userCountInfo.from_position_code = "Button_" + mCurKaoyanTestInfo.s_num + "_5_2";
                    userCountInfo.from_position_name = "解析";
                    userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userCountInfo.content_type = "test_content_detail_action";
                    userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                    userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                    userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                    userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userCountInfo.ext5 = "解析";
                    userCountInfo.ext6 = "" + mCurKaoyanTestInfo.s_num;
                    userCountInfo.ext7 = "" + mCurKaoyanTestInfo.MyAnswer;
                    userCountInfo.ext8 = "" + mCurKaoyanTestInfo.answer;
                    UIUtils.setPageStatslog(userCountInfo);

                } else {
                    DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "心理学考研做题详情", mContext, true, true);
                }
            }

        });

        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // Despite its name, this button opens the teacher Q&A flow in toTeacherQuestions.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });

        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The left text and arrow both go to the previous question, without the slide animation
        // used by swipes.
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
        // The right text and arrow both go to the next question, without the slide animation.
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

        // Also used as the "subject N" counter label, which setData rewrites for each question.
        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        tv_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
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
        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        ad_class_title = (TextView) findViewById(R.id.ad_class_title);
        ad_class_ad = (TextView) findViewById(R.id.ad_class_ad);
        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
        // Hidden until the user starts an analysis question; UpdateQuestion in setData feeds it
        // the two sub-questions.
        subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        // Reveals the answer-writing panel and relabels the button to continue.
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");

            }
        });

        // While the writing panel has focus the previous/next bar is hidden, and it returns when
        // focus leaves.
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
     * Local store for wrong and favorite records; onCreate creates it before any handler can call
     * it, and initHelpData creates it again only if it is still null.
     */
    ZDBHelper helper;

    /**
     * Builds the full local wrong and favorite lists in DataManager from three local queries. Each
     * base question gets the option rows whose appid and question_id both match it. The wrong list
     * holds clones of base questions, one per distinct wrong record. The favorite list holds
     * clones with MyAnswer cleared.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        ArrayList<KaoyanTestInfo> baseTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> questionTestInfo = helper.getQuestionTestInfo();
        // q_options is replaced with a fresh list per question, so running this again does not
        // duplicate options.
        for (KaoyanTestInfo p : baseTestInfo) {
            p.q_options = new ArrayList<QuestionInfo>();
            p.q_options.clear();
            for (QuestionInfo q : questionTestInfo) {
                if (q.appid.equals(p.appid) && q.question_id.equals(p.question_id)) {
                    p.q_options.add(q);
                }
            }
        }
        ArrayList<KaoyanTestInfo> wrongTestInfo = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> allmWrongTestInfo = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> allmCollectionTestInfo = new ArrayList<KaoyanTestInfo>();

        wrongTestInfo = helper.getWrongTestInfo();

        allmWrongTestInfo.clear();

        for (KaoyanTestInfo p : wrongTestInfo) {
            if (wrongTestInfo == null || wrongTestInfo.size() <= 0) {
            } else if (p.is_wrong == 1) {
                allmWrongTestInfo.add(p);
            } else {
                int is_collection = p.is_collection;
            }
        }

        // 去掉时间和题号都相同的重复错题
        ArrayList<KaoyanTestInfo> mquesList = new ArrayList<KaoyanTestInfo>();
        // Keeps the first record of each (time, question_id) pair; records
        // [(t1,q5),(t1,q5),(t2,q5)] become [(t1,q5),(t2,q5)]. Each record is compared against
        // everything kept so far.
        for (int i = 0; i < allmWrongTestInfo.size(); i++) {
            boolean has_equal = true;
            for (KaoyanTestInfo p : mquesList) {
                if (p.time == allmWrongTestInfo.get(i).time && p.question_id.equals(allmWrongTestInfo.get(i).question_id)) {
                    has_equal = false;
                }
            }
            if (has_equal) {
                mquesList.add(allmWrongTestInfo.get(i));
            }
        }

        ArrayList<KaoyanTestInfo> allWrongTest = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> allWeekTestInfo = new ArrayList<KaoyanTestInfo>();

        // Each kept record is matched to the first base question with the same question_id, and
        // its time, collection flag, phone and wrong flag are copied onto a clone; records with no
        // base question are dropped.
        for (KaoyanTestInfo z : mquesList) {
            for (KaoyanTestInfo p : baseTestInfo) {
                if (p.question_id.equals(z.question_id)) {
                    KaoyanTestInfo info = p.clone();
                    info.time = z.time;
                    info.is_collection = z.is_collection;
                    info.Phone = z.Phone;
                    info.is_wrong = z.is_wrong;
                    allWrongTest.add(info);
                    break;
                }
            }
        }
        // The existing DataManager list object is refilled in place, so other holders of that list
        // see the new content.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(allWrongTest);


        ArrayList<KaoyanTestInfo> allCollectionTestInfo = helper.getCollectionTestInfo();

        allmCollectionTestInfo.clear();

        for (int i = 0; i < allCollectionTestInfo.size(); i++) {
            if (allCollectionTestInfo.get(i).is_collection == 1) {
                allmCollectionTestInfo.add(allCollectionTestInfo.get(i));
            }
        }

        // MyAnswer is cleared on every base question scanned up to and including the match, so
        // each clone starts with no selection. Unlike the wrong list, the favorite list is
        // replaced with a new object.
        for (KaoyanTestInfo z : allmCollectionTestInfo) {
            for (int i = 0; i < baseTestInfo.size(); i++) {
                baseTestInfo.get(i).MyAnswer = "";
                if (baseTestInfo.get(i).question_id.equals(z.question_id)) {
                    allWeekTestInfo.add(baseTestInfo.get(i).clone());
                    break;
                }
            }
        }
        DataManager.Instance().AllmCollectionTestInfo = allWeekTestInfo;

    }


    /**
     * Records the current selection as right or wrong. Commas are stripped from the correct answer
     * before comparing, so "A,C" matches a selection of "AC". A match stores is_wrong 2 locally, a
     * non-empty mismatch stores is_wrong 1, and an empty selection stores nothing. The correct
     * answer must be non-null.
     */
    private void intoWrongBase() {
        mCurKaoyanTestInfo.MyAnswer = "";
        if (mCurKaoyanTestInfo.q_options != null) {
            for (QuestionInfo p : mCurKaoyanTestInfo.q_options) {
                if (p.keystate) {
                    mCurKaoyanTestInfo.MyAnswer = mCurKaoyanTestInfo.MyAnswer + p.key;
                }
            }
        }
        String d_answer = mCurKaoyanTestInfo.answer.replace(",", "");
        if (mCurKaoyanTestInfo.MyAnswer.equals(d_answer)) {
            mCurKaoyanTestInfo.is_wrong = 2;
            helper.saveWrongTestInfo(mCurKaoyanTestInfo, mTestInfo);
        } else if (!TextUtils.isEmpty(mCurKaoyanTestInfo.MyAnswer)) {
            mCurKaoyanTestInfo.is_wrong = 1;
            helper.saveWrongTestInfo(mCurKaoyanTestInfo, mTestInfo);
        }
        // quesInfo must already have been filled by setData. Only a non-empty wrong answer is sent
        // to the server.
        quesInfo.wanswer = mCurKaoyanTestInfo.MyAnswer;
        // Only a non-empty selection that differs from the comma-stripped answer is reported to
        // the server as a wrong answer.
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(d_answer)) {
            addQeWrong();
        }
    }

    /**
     * 屏蔽答案选项
     */
    private void showAswerSelect(boolean isClick) {
        // false restores tappable options coloured only by the user's picks. true locks the
        // options, colours the picks as chosen and then paints every letter found in the correct
        // answer green over that. With selection "AB" and answer "BC", A shows as chosen, B and C
        // green, and D and E plain.
        if (!isClick) {

            title_question_content_option_A.setClickable(true);

            if (mCurKaoyanTestInfo.MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_B.setClickable(true);
            if (mCurKaoyanTestInfo.MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_C.setClickable(true);
            if (mCurKaoyanTestInfo.MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_D.setClickable(true);
            if (mCurKaoyanTestInfo.MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            title_question_content_option_E.setClickable(true);
            if (mCurKaoyanTestInfo.MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
        } else {
            // Letters are tested with contains, so a comma-separated answer such as "B,C" marks B
            // and C the same way as "BC".
            title_question_content_option_A.setClickable(false);
            if (mCurKaoyanTestInfo.MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            if (mCurKaoyanTestInfo.answer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }


            title_question_content_option_B.setClickable(false);
            if (mCurKaoyanTestInfo.MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            if (mCurKaoyanTestInfo.answer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_C.setClickable(false);
            if (mCurKaoyanTestInfo.MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            if (mCurKaoyanTestInfo.answer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_D.setClickable(false);
            if (mCurKaoyanTestInfo.MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            if (mCurKaoyanTestInfo.answer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }


            title_question_content_option_E.setClickable(false);
            if (mCurKaoyanTestInfo.MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
            if (mCurKaoyanTestInfo.answer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Goes to the previous question. The five options are made tappable again first, because
     * showAswerSelect(true) may have locked them on the question being left.
     */
    private void topQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);

        // The emptiness check reads the list selected by the type that was passed in.
        if (wrongTikuInfoList == null || wrongTikuInfoList.size() <= 0) {

        } else {
            // On the first entry a toast says so and the same question is reloaded, which also
            // closes the answer panels.
            if (curPosition == 0) {
                Toast.makeText(KaoyanFavWrongBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                if (wrongTikuInfoList.get(curPosition).kaoyanTestInfo.title.equals("")) {
                    getFragmentDate("" + wrongTikuInfoList.get(curPosition).question_id);
                } else {
                    setData(curPosition);
                }
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {

                // Keys are prepended here, so selected A and C log as "CA"; only the analytics
                // record reads this order, and setData rebuilds MyAnswer in option order.
                mCurKaoyanTestInfo.MyAnswer = "";
                if (mCurKaoyanTestInfo.q_options != null) {
                    for (QuestionInfo p : mCurKaoyanTestInfo.q_options) {
                        if (p.keystate) {
                            mCurKaoyanTestInfo.MyAnswer = p.key + mCurKaoyanTestInfo.MyAnswer;
                        }
                    }
                }

                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + mCurKaoyanTestInfo.s_num + "_6_0";
                userCountInfo.from_position_name = "上一题";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "上一题";
                userCountInfo.ext6 = "" + mCurKaoyanTestInfo.s_num;
                userCountInfo.ext7 = "" + mCurKaoyanTestInfo.MyAnswer;
                userCountInfo.ext8 = "" + mCurKaoyanTestInfo.answer;
                UIUtils.setPageStatslog(userCountInfo);
                // The index is clamped at 0; entries with an empty cached title are fetched from
                // the server, the rest render at once.
                curPosition--;
                if (curPosition <= 0) {
                    curPosition = 0;
                }
                if (wrongTikuInfoList.get(curPosition).kaoyanTestInfo.title.equals("")) {
                    getFragmentDate("" + wrongTikuInfoList.get(curPosition).question_id);
                } else {
                    setData(curPosition);
                }
                // Both answer panels are closed and the two buttons return to the normal colour,
                // so the next question opens unanswered.
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * Goes to the next question; mirrors topQuestion, and on the last entry shows a toast and
     * reloads that entry instead.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (wrongTikuInfoList == null || wrongTikuInfoList.size() <= 0) {

        } else {
            if (curPosition == wrongTikuInfoList.size() - 1) {
                Toast.makeText(KaoyanFavWrongBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                if (wrongTikuInfoList.get(curPosition).kaoyanTestInfo.title.equals("")) {
                    getFragmentDate("" + wrongTikuInfoList.get(curPosition).question_id);
                } else {
                    setData(curPosition);
                }
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {

                mCurKaoyanTestInfo.MyAnswer = "";
                if (mCurKaoyanTestInfo.q_options != null) {
                    for (QuestionInfo p : mCurKaoyanTestInfo.q_options) {
                        if (p.keystate) {
                            mCurKaoyanTestInfo.MyAnswer = p.key + mCurKaoyanTestInfo.MyAnswer;
                        }
                    }
                }

                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + mCurKaoyanTestInfo.s_num + "_6_2";
                userCountInfo.from_position_name = "下一题";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "下一题";
                userCountInfo.ext6 = "" + mCurKaoyanTestInfo.s_num;
                userCountInfo.ext7 = "" + mCurKaoyanTestInfo.MyAnswer;
                userCountInfo.ext8 = "" + mCurKaoyanTestInfo.answer;
                UIUtils.setPageStatslog(userCountInfo);
                // The entry is loaded, or fetched by question_id when its cached title is empty,
                // before the paging check below reads its count.
                curPosition++;
                if (wrongTikuInfoList.get(curPosition).kaoyanTestInfo.title.equals("")) {
                    getFragmentDate("" + wrongTikuInfoList.get(curPosition).question_id);
                } else {
                    setData(curPosition);
                }
                // 快到列表末尾且服务端还有更多题目时，继续加载
                if (wrongTikuInfoList.size() >= wrongTikuInfoList.get(curPosition).count || curPosition != wrongTikuInfoList.size() - 2) {

                } else {
                    // Reached only when the list holds fewer entries than the entry's reported
                    // count and the new index is second to last. With 10 entries and a count of
                    // 25, moving to index 8 requests the next page. The request is asynchronous,
                    // and its entries are appended to the shared list in place.
                    if (type.equals("wrong")) {
                        SyncWrongData();
                    } else {
                        SyncFavData();
                    }
                }
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * VIP users get a logged tap and, when the QQ client is installed, a chat opened with the
     * stored service account. Others get the VIP dialog. Nothing happens when the list is empty.
     */
    private void toTeacherQuestions() {
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            if (wrongTikuInfoList == null || wrongTikuInfoList.size() <= 0) {

            } else {
                mCurKaoyanTestInfo.MyAnswer = "";
                if (mCurKaoyanTestInfo.q_options != null) {
                    for (QuestionInfo p : mCurKaoyanTestInfo.q_options) {
                        if (p.keystate) {
                            mCurKaoyanTestInfo.MyAnswer = p.key + mCurKaoyanTestInfo.MyAnswer;
                        }
                    }
                }
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.page_code = "KaoyanYearBase";
                userCountInfo.page_name = "心理学考研做题详情";
                userCountInfo.from_page_code = "KaoyanYearBase";
                userCountInfo.from_page_name = "心理学考研做题详情";
                userCountInfo.from_position_code = "Button_" + mCurKaoyanTestInfo.s_num + "_6_1";
                userCountInfo.from_position_name = "名师答疑";
                userCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userCountInfo.content_type = "test_content_detail_action";
                userCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                userCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                userCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userCountInfo.ext5 = "名师答疑";
                userCountInfo.ext6 = "" + mCurKaoyanTestInfo.s_num;
                userCountInfo.ext7 = "" + mCurKaoyanTestInfo.MyAnswer;
                userCountInfo.ext8 = "" + mCurKaoyanTestInfo.answer;
                UIUtils.setPageStatslog(userCountInfo);
                boolean installedQQ = UIUtils.isQQClientAvailable(mContext);
                if (installedQQ) {
                    // The default value is built before the preference is read, so
                    // DataManager.listSystemInfo must hold at least one entry even when "kefuqq"
                    // is stored.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);// uin是发送过去的qq号码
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
     * Resets all five buttons to the unselected look and clears keystate on every option that
     * exists; single-choice taps call it first so that only one option stays selected.
     */
    private void hideButton() {
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        if (mCurKaoyanTestInfo.q_options.size() > 0) {
            mCurKaoyanTestInfo.q_options.get(0).keystate = false;
        }
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if (mCurKaoyanTestInfo.q_options.size() > 1) {
            mCurKaoyanTestInfo.q_options.get(1).keystate = false;
        }
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if (mCurKaoyanTestInfo.q_options.size() > 2) {
            mCurKaoyanTestInfo.q_options.get(2).keystate = false;
        }
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if (mCurKaoyanTestInfo.q_options.size() > 3) {
            mCurKaoyanTestInfo.q_options.get(3).keystate = false;
        }
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if (mCurKaoyanTestInfo.q_options.size() > 4) {
            mCurKaoyanTestInfo.q_options.get(4).keystate = false;
        }
    }

    /**
     * 加载界面数据
     *
     * @param number
     */
    public void setData(int number) {

        // Renders one entry. number selects the question from wrongTikuInfoList, the header
        // titles, the counter and the per-index config keys.
        textview_answer_option_3_answer.setText("");

        // Clears the previous entry's text and sets the browse-mode buttons: answer, analysis and
        // favorite are visible, while submit, share and the VIP label are hidden.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);

        // Full-width parentheses become ASCII ones so the "(1)"/"(2)" split below finds them. When
        // the title has no "(2)", question1 and question2 keep whatever the object already holds.
        mCurKaoyanTestInfo = wrongTikuInfoList.get(number).kaoyanTestInfo;
        mCurKaoyanTestInfo.title = mCurKaoyanTestInfo.title.replace("（", "(");
        mCurKaoyanTestInfo.title = mCurKaoyanTestInfo.title.replace("）", ")");
        DataManager.Instance().curKaoyanTestInfo = mCurKaoyanTestInfo;
        // curMyTiKuWrongInfo holds the last detail fetched by getFragmentDate, so its count can
        // differ from the entry being rendered.
        if (curMyTiKuWrongInfo.kaoyanTestInfo.count > 0) {
            wrongTikuInfoListSize = curMyTiKuWrongInfo.kaoyanTestInfo.count;
        }

        mCurKaoyanTestInfo.title = mCurKaoyanTestInfo.title.replace("（", "(");
        mCurKaoyanTestInfo.title = mCurKaoyanTestInfo.title.replace("）", ")");
        // A title "(1)foo\n(2)bar" gives question1 "（1）.foo" and question2 "（2）.bar". Without a
        // "(1)" before "(2)", question1 takes all text before "(2)".
        if (mCurKaoyanTestInfo.title.contains("(2)")) {
            // The split patterns escape the parentheses because split takes a regular expression;
            // newlines are removed from both parts.
            String[] arrs = mCurKaoyanTestInfo.title.split("\\(2\\)");
            String[] a1 = arrs[0].split("\\(1\\)");
            mCurKaoyanTestInfo.question1 = "（1）." + (a1.length > 1 ? a1[1] : a1[0]).replace("\n", "");
            mCurKaoyanTestInfo.question2 = "（2）." + arrs[1].replace("\n", "");
        }
        // The header title is reread from the intent's "title" extra each time, and a non-empty
        // year overrides it as in onCreate.
        Intent intent = this.getIntent();
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        btn_title.setText(wrongTikuInfoList.get(number).chapter_parent_title + "-" + wrongTikuInfoList.get(number).chapter_title);
        subjective_page.UpdateQuestion(mCurKaoyanTestInfo.question1, mCurKaoyanTestInfo.question2);

        // Fills the shared request payload for this question with fixed platform, source and app
        // id values. wanswer is emptied so a wrong answer from the previous question is never sent
        // for this one.
        quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.source_id = mCurKaoyanTestInfo.id;
        quesInfo.question_id = mCurKaoyanTestInfo.question_id;
        quesInfo.chapter_parent_id = mCurKaoyanTestInfo.chapter_parent_id;
        quesInfo.chapter_parent_title = title;
        quesInfo.chapter_id = mCurKaoyanTestInfo.chapter_id;
        quesInfo.chapter_title = "";
        quesInfo.title = mCurKaoyanTestInfo.title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet6";
        quesInfo.appid = "10200";
        quesInfo.ranswer = mCurKaoyanTestInfo.answer;
        quesInfo.wanswer = "";

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_title.setText(mCurKaoyanTestInfo.title.replace("<br/>", "\n"));

        // With no options all five buttons and their texts are cleared and hidden; the E row
        // container keeps its previous visibility.
        if (mCurKaoyanTestInfo.q_options == null || mCurKaoyanTestInfo.q_options.size() <= 0) {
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
        } else {
            // Restores keystate from letters in MyAnswer with contains, so a stored "AC" or "CA"
            // both reselect A and C. The E row container is shown only when a fifth option exists.
            if (mCurKaoyanTestInfo.q_options.size() > 0) {
                title_question_title_a.setText(mCurKaoyanTestInfo.q_options.get(0).value);
                if (mCurKaoyanTestInfo.MyAnswer.contains("A")) {
                    mCurKaoyanTestInfo.q_options.get(0).keystate = true;
                }
            }
            if (mCurKaoyanTestInfo.q_options.size() > 1) {
                title_question_title_b.setText(mCurKaoyanTestInfo.q_options.get(1).value);
                if (mCurKaoyanTestInfo.MyAnswer.contains("B")) {
                    mCurKaoyanTestInfo.q_options.get(1).keystate = true;
                }
            }
            if (mCurKaoyanTestInfo.q_options.size() > 2) {
                title_question_title_c.setText(mCurKaoyanTestInfo.q_options.get(2).value);
                if (mCurKaoyanTestInfo.MyAnswer.contains("C")) {
                    mCurKaoyanTestInfo.q_options.get(2).keystate = true;
                }
            }
            if (mCurKaoyanTestInfo.q_options.size() > 3) {
                title_question_title_d.setText(mCurKaoyanTestInfo.q_options.get(3).value);
                if (mCurKaoyanTestInfo.MyAnswer.contains("D")) {
                    mCurKaoyanTestInfo.q_options.get(3).keystate = true;
                }
            }
            if (mCurKaoyanTestInfo.q_options.size() > 4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(mCurKaoyanTestInfo.q_options.get(4).value);
                if (mCurKaoyanTestInfo.MyAnswer.contains("E")) {
                    mCurKaoyanTestInfo.q_options.get(4).keystate = true;
                }
            } else {
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            // While the answer area is visible the full title is shown in black; when it is hidden
            // only the first line shows, and that line also goes to the analysis text view.
            if (!TextUtils.isEmpty(mCurKaoyanTestInfo.title)) {
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(mCurKaoyanTestInfo.title);
                } else {
                    title_question_title.setText(mCurKaoyanTestInfo.title.split("\n")[0]);
                }

                if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                    title_question_title_fenxi.setText(mCurKaoyanTestInfo.title.split("\n")[0]);
                }
                if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                    title_question_title.setText(mCurKaoyanTestInfo.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }
            if (!TextUtils.isEmpty(mCurKaoyanTestInfo.s_num)) {
                title_question_book_title.setText(mCurKaoyanTestInfo.s_num);
            }
            // MyAnswer is reset and rebuilt from the flags in option order further down, before it
            // is shown.
            for (QuestionInfo p : mCurKaoyanTestInfo.q_options) {
                if (p.keystate) {
                    mCurKaoyanTestInfo.MyAnswer = mCurKaoyanTestInfo.MyAnswer + p.key;
                }
            }
            // Each existing option is coloured from its flag: white on the chosen background when
            // set, orange on the normal background otherwise.
            if (mCurKaoyanTestInfo.q_options.size() > 0) {
                if (mCurKaoyanTestInfo.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mCurKaoyanTestInfo.q_options.size() > 1) {
                if (mCurKaoyanTestInfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mCurKaoyanTestInfo.q_options.size() > 2) {
                if (mCurKaoyanTestInfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mCurKaoyanTestInfo.q_options.size() > 3) {
                if (mCurKaoyanTestInfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if (mCurKaoyanTestInfo.q_options.size() > 4) {
                if (mCurKaoyanTestInfo.q_options.get(4).keystate) {
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            // All five buttons are shown even for shorter option lists; taps on missing options
            // are ignored by the size guards in their listeners.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.VISIBLE);
        }

        // A non-empty number picks the layout by type: "1" single choice, "2" multiple choice, and
        // anything else an analysis question. For analysis questions the option row and the answer
        // area are hidden and the start-writing row is shown.
        if (!TextUtils.isEmpty(mCurKaoyanTestInfo.number)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            String number_s = "";
            String title = "";
            if ("1".equals(mCurKaoyanTestInfo.type)) {
                number_s = mCurKaoyanTestInfo.s_num + " ， " + mCurKaoyanTestInfo.number + "(单选题) " + mCurKaoyanTestInfo.title;
                title = "单选";
            } else if ("2".equals(mCurKaoyanTestInfo.type)) {
                number_s = mCurKaoyanTestInfo.s_num + " ， " + mCurKaoyanTestInfo.number + "(多选题) " + mCurKaoyanTestInfo.title;
                title = "多选";
            } else {
                number_s = mCurKaoyanTestInfo.s_num + " ， " + mCurKaoyanTestInfo.number + "(分析题) " + mCurKaoyanTestInfo.title;
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
                title = "分析";
            }

            SpannableString spanSting = new SpannableString(number_s);
            spanSting.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (mCurKaoyanTestInfo.s_num + " ， ").length(), mCurKaoyanTestInfo.number.length() + 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The font is loaded from assets on every render and applied to the question title.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(typeface);

            if (relativelayout_answer_and_expain.getVisibility() == View.VISIBLE) {
                title_question_title.setText(mCurKaoyanTestInfo.title);
            } else {
                title_question_title.setText(mCurKaoyanTestInfo.title.split("\n")[0]);
            }
            // When the answer area is hidden, the analysis view receives the title with its first
            // line removed.
            if (relativelayout_answer_and_expain.getVisibility() == View.GONE) {
                title_question_title_fenxi.setText(mCurKaoyanTestInfo.title.replace(mCurKaoyanTestInfo.title.split("\n")[0], ""));
            }
            title_info_question_title.setText(title);
            // The label becomes "——" plus the number, replacing the s_num text set earlier.
            title_question_book_title.setText("——" + mCurKaoyanTestInfo.number);
        }

        // The explanation heading depends on markers, and later markers win after the earlier ones
        // are removed. "【答案要点】x" gives the heading 答案要点 and the text "x". A text holding both 干扰排除
        // and 参考答案 ends with the heading 参考答案 and neither marker left. With no marker the heading
        // is 答案解析.
        if (!TextUtils.isEmpty(mCurKaoyanTestInfo.explain)) {
            String title = "";
            String explainText = "" + mCurKaoyanTestInfo.explain;
            String explain = mCurKaoyanTestInfo.explain;
            if (explain.contains("【干扰排除】")) {
                explain = explain.replace("【干扰排除】", "");
                explainText = "" + explain;
                title = "干扰排除";
            } else {
                title = "答案解析";
            }
            if (explain.contains("【答案要点】")) {
                explain = explain.replace("【答案要点】", "");
                explainText = "" + explain;
                title = "答案要点";
            }
            if (explain.contains("【参考答案】")) {
                explainText = "" + explain.replace("【参考答案】", "");
                title = "参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(title);
            textview_answer_option_3_expain.setText(explainText.replace("<br/>", "\n"));
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }
        // The restore text is headed 题目分析 when it carries that marker, which is then removed, and
        // 干扰项分析 otherwise.
        if (!TextUtils.isEmpty(mCurKaoyanTestInfo.restore)) {
            String title = "";
            String restoreText = "" + mCurKaoyanTestInfo.restore;
            if (mCurKaoyanTestInfo.restore.contains("【题目分析】")) {
                restoreText = mCurKaoyanTestInfo.restore.replace("【题目分析】", "");
                restoreText = "" + restoreText;
                title = "题目分析";
            } else {
                title = "干扰项分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(title);
            textview_answer_option_3_reduc.setText(restoreText);
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
        // On load only the correct answer is shown, in green, whether or not options are already
        // selected; the answer and analysis buttons add the user's answer later.
        String datas_answer = "";
        mCurKaoyanTestInfo.MyAnswer = "";
        if (mCurKaoyanTestInfo.q_options != null) {
            for (QuestionInfo p : mCurKaoyanTestInfo.q_options) {
                if (p.keystate) {
                    mCurKaoyanTestInfo.MyAnswer = mCurKaoyanTestInfo.MyAnswer + p.key;
                }
            }
        }
        if (!TextUtils.isEmpty(mCurKaoyanTestInfo.answer)) {
            if (TextUtils.isEmpty(mCurKaoyanTestInfo.MyAnswer)) {
                datas_answer = " 正确答案\u201C<font color=\"#46d893\">" + mCurKaoyanTestInfo.answer + "</font>\u201D";
            } else {
                datas_answer = " 正确答案\u201C<font color=\"#46d893\">" + mCurKaoyanTestInfo.answer + "</font>\u201D";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(datas_answer));
        }

        // Falls back to "历年真题" when no base title is set, and a question without a subject name
        // takes that base title.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }

        if (TextUtils.isEmpty(mCurKaoyanTestInfo.subject_name)) {
            mCurKaoyanTestInfo.subject_name = DataManager.Instance().KaoyanBasetitle;
        }

        // Counter label shows the subject and the one-based position, e.g. index 4 shows
        // "<subject> 5".
        tv_kaoyan_kefu.setText(mCurKaoyanTestInfo.subject_name + " " + (number + 1));
        if (ConfigManager.Instance(mContext).loadInt(mCurKaoyanTestInfo.id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }
        // Stores this index under a key built from appid, chapter_id and chapter_parent_id of
        // DataManager.KaoyanTestinfo at the same index, so that list must hold at least number+1
        // entries.
        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, number);

        // Rotates the class promo: with 3 ads and index 2 the next index is 0. The first setData
        // after onCreate shows ad 1, because onCreate already showed ad 0.
        if (++adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl)
                .into(ad_class_image);
        ad_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).title);
        ad_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).share_subtitle);
        // Saves the index under the intent's title as well and marks that title as the latest
        // chapter.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));

        // The video promo row shows only when the matching DataManager.KaoyanTestinfo entry has a
        // media_url containing "http", and that URL is kept for the promo tap.
        if (DataManager.Instance().KaoyanTestinfo.get(number).media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = DataManager.Instance().KaoyanTestinfo.get(number).media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }
    }

    /**
     * Opens the promo target stored in config. A URL containing "classid" opens the course detail,
     * but only when a class response is cached. Any other value longer than 5 characters opens it
     * as a web page with the stored title. Shorter values, including empty, do nothing. The switch
     * has only a default branch, so every value reaches these checks.
     */
    private void toClassDetils() {

        String adChickPicUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");

        switch (adChickPicUrl) {
            default:
                if (adChickPicUrl.contains("classid")) {
                    if (DataManager.Instance().myclassInfoResponse != null) {
                        Intent intent = new Intent(mContext, CourseDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        UserCountInfo userCountInfo = new UserCountInfo();
                        userCountInfo.from_page_code = "KaoyanYearBase";
                        userCountInfo.from_page_name = "心理学考研做题详情";
                        userCountInfo.from_position_code = "Button_" + mCurKaoyanTestInfo.s_num + "_5_0";
                        userCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
                        intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
                        intent.putExtra("from_page_code", "KaoyanYearBase");
                        intent.putExtra("from_position_code", "ListView" + number);
                        intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                        mContext.startActivity(intent);
                    }
                } else if (adChickPicUrl.length() > 5) {
                    Intent intent = new Intent(mContext, AllAppActivity.class);
                    intent.putExtra("url", adChickPicUrl);
                    intent.putExtra("title", adTitle);
                    if (!adChickPicUrl.equals("")) {
                        mContext.startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Wait dialog shown while getFragmentDate loads a question; closed in its callbacks.
     */
    Dialog mDialog;

    /**
     * Sends the current quesInfo to the server as a favorite on an IO thread and toasts the result
     * on the main thread. Only result code 200 counts as success, and errors produce no message.
     */
    private void addQeFav() {
        ReviewsService service = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
        service.addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
                quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionFavResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {
                }
            }

            @Override
            public void onNext(final AddQuestionFavResponse Response) {
                if (200 == Response.getResult_code()) {
                    CustomToast.showToast(mContext, "添加收藏成功！", 1000);
                } else {
                    CustomToast.showToast(mContext, "添加收藏失败！", 1000);
                }
            }
        });

    }

    /**
     * Reports the current quesInfo, including the right and wrong answers, to the server's
     * wrong-answer list. It shows the same toast text whatever result code comes back, and errors
     * are silent.
     */
    private void addQeWrong() {
        ReviewsService service = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
        service.addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title,
                quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionWrongResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {
                }
            }

            @Override
            public void onNext(final AddQuestionWrongResponse Response) {
                if (200 == Response.getResult_code()) {
                    CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                } else {
                    CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                }
            }
        });

    }

    /**
     * Removes the current question from the server favorites; it shows the same toast text
     * whatever result code comes back, and errors are silent.
     */
    private void cancelQeFav() {
        ReviewsService service = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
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
            public void onNext(final CancelQuestionFavResponse Response) {
                if (200 == Response.getResult_code()) {
                    CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                } else {
                    CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                }
            }
        });

    }

    /**
     * Removes the current question from the server wrong-answer list, with the same toast and
     * error handling as cancelQeFav.
     */
    private void cancelQeWrong() {
        ReviewsService service = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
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
            public void onNext(final CancelQuestionWrongResponse Response) {
                if (200 == Response.getResult_code()) {
                    CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                } else {
                    CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                }
            }
        });

    }

    /**
     * Shared request payload: setData fills it for the shown question, intoWrongBase sets wanswer,
     * and the add/cancel calls read it, so those calls must follow setData.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();


    /**
     * 获取指定试题
     */
    private void getFragmentDate(String question_id) {
        // Fetches one question's detail by id and type with a wait dialog. On success with a
        // non-null info, the detail is stored into the entry at curPosition in both the local and
        // the DataManager list, and setData renders it. curPosition is read when the response
        // arrives, not when the request was sent.
        mDialog = DialogThridUtils.showWaitDialog(KaoyanFavWrongBase.this, "请稍等~加载试题哦~", true, true);

        ReviewsService paperService = ServiceFactory.createService("https://www.exam-app.example/", ReviewsService.class);
        paperService.getChapterQuestionByFavWrongDetails(SPUtils.getPhone("phone", ""), type, "10200", question_id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextKaoyanInfoResponse>() {
            @Override
            public void onCompleted() {
            }

            // Every error closes the wait dialog except UnknownHostException, which returns before
            // the close call.
            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {
                    return;
                } else {
                    DialogThridUtils.closeDialog(mDialog);
                }
            }

            @Override
            public void onNext(TextKaoyanInfoResponse Response) {

                if (200 == Response.getResult_code() && Response.getInfo() != null) {
                    curMyTiKuWrongInfo.kaoyanTestInfo = Response.getInfo();
                    wrongTikuInfoList.get(curPosition).kaoyanTestInfo = curMyTiKuWrongInfo.kaoyanTestInfo;
                    if (type.equals("wrong")) {
                        DataManager.Instance().wrongTikuInfoList.get(curPosition).kaoyanTestInfo = curMyTiKuWrongInfo.kaoyanTestInfo;
                    } else {
                        DataManager.Instance().favTikuInfoList.get(curPosition).kaoyanTestInfo = curMyTiKuWrongInfo.kaoyanTestInfo;
                    }
                    if (curMyTiKuWrongInfo.kaoyanTestInfo.count > 0) {
                        wrongTikuInfoListSize = curMyTiKuWrongInfo.kaoyanTestInfo.count;
                    }
                    setData(curPosition);
                }
                // The dialog is closed whatever the result code, so a rejected response leaves the
                // previous question on screen.
                DialogThridUtils.closeDialog(mDialog);
            }
        });
    }

    /**
     * Loads the next favorites page only when a phone number is stored. indexPage is incremented
     * before the request, whether or not it succeeds. The new entries are appended to the shared
     * DataManager list, and the field is pointed at that list again.
     */
    private void SyncFavData() {
        if (!ConfigManager.Instance(KaoyanFavWrongBase.this).loadString("phone").equals("")) {
            ClientSession.Instace().asynGetResponse(new MyTiKuFavListRequest(ConfigManager.Instance(KaoyanFavWrongBase.this).loadString("phone"), "",
                            "", "1002", ++indexPage, indexPageSize), new IResponseReceiver() {
                        @Override
                        public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
                            MyTiKuFavListResponse rsp = (MyTiKuFavListResponse) response;
                            DataManager.Instance().favTikuInfoList.addAll(rsp.listWordInfo);
                            wrongTikuInfoList = DataManager.Instance().favTikuInfoList;
                        }
                    }, null, null
            );
        }
    }

    /**
     * Same paging as SyncFavData for the wrong-answer list, including the stored phone check and
     * the pre-incremented page number.
     */
    private void SyncWrongData() {
        if (!ConfigManager.Instance(KaoyanFavWrongBase.this).loadString("phone").equals("")) {
            ClientSession.Instace().asynGetResponse(new MyTiKuWrongListRequest(ConfigManager.Instance(KaoyanFavWrongBase.this).loadString("phone"), "",
                            "", "1002", ++indexPage, indexPageSize), new IResponseReceiver() {
                        @Override
                        public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
                            MyTiKuWrongListResponse rsp = (MyTiKuWrongListResponse) response;
                            DataManager.Instance().wrongTikuInfoList.addAll(rsp.listWordInfo);
                            wrongTikuInfoList = DataManager.Instance().wrongTikuInfoList;
                        }
                    }, null, null
            );
        }
    }

    /**
     * Scroll target for the answer reveal; the answer and analysis buttons replace the default 800
     * with the question title's height before posting the scroll.
     */
    int HIGH_SCROLL = 800;
    /**
     * Created with the activity, so it posts to the main thread's looper, where the scroll must
     * run.
     */
    Handler handler = new Handler();
    /**
     * Smoothly scrolls the page to HIGH_SCROLL, just below the question title, so the revealed
     * answer comes into view.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            //滑动到题目下方
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

}
