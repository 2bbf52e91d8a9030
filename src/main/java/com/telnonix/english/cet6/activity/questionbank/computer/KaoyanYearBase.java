/*
 * Shows exam questions one at a time from DataManager.KaoyanTestinfo. The user can pick options,
 * reveal answers and explanations, collect or remove questions, and move by swipe or arrows.
 * onCreate picks the source from the position extra: the wrong set, the collection set, or a
 * database load followed by a server refresh. Each non-empty source is drawn through setData. The
 * number field, each entry's MyAnswer and its options' keystate flags are the state that clicks,
 * navigation and the wrong and favourite sync read and rewrite. Non-VIP users unlock explanations
 * by sharing through ShareSDK or are sent to VIP or course screens.
 */
package com.telnonix.english.cet6.activity.questionbank.computer;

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
import android.text.SpannableString;
import android.text.Spanned;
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
 * Activity holding every view reference and the per-screen state. The question data itself lives
 * in DataManager lists shared with other screens. Edits made here to an entry's MyAnswer,
 * keystate, is_wrong, is_collection or isread are therefore seen wherever those lists are read.
 */
public class KaoyanYearBase extends BasisActivity{
    /**
     * Test taken from DataManager.curTestInfo in onCreate. Its year overrides the screen title,
     * its time filters wrong-set entries, and its chapter_id filters the local question list.
     */
    TestInfo testInfo;
    private Context mContext;
    /**
     * List source chosen in onCreate: "wrong", "collection", or any other value for sequential
     * practice. It also decides what btn_title_delete removes from.
     */
    String curPosition="";
    String title="";
    String parent_title="";
    ScrollView my_ScrollView;
    ImageView ad_class_image,ad_class_image_4;
    ZDBHelper helper;
    LinearLayout ll_item_answer_option_4_class;
    Button title_question_content_option_A,title_question_content_option_B,title_question_content_option_C,title_question_content_option_D,title_question_content_option_E;//答案选项
    Button title_question_content_option_tijiao,title_question_content_option_shoucang,title_question_content_option_vipinfo,title_question_content_option_answer,title_question_content_option_expain,title_question_content_option_share;
    ArrayList<QuestionInfo> mQuestionInfo;
    TextView tv_kaoyan_kefu;
    LinearLayout ll_kaoyan_kefu;
    TextView tv_kaoyan_right,tv_kaoyan_left;
    ImageView ig_kaoyan_right,ig_kaoyan_left;
    LinearLayout linearlayout_shangxia;
    /**
     * Wait dialog opened by the delete handler and closed by that handler or by getFragmentDate's
     * callbacks. It stays null until the delete handler first runs.
     */
    Dialog mDialog;
    /**
     * Formatted local date used as the prefix of per-day ConfigManager keys.
     */
    String today;
    /**
     * Video address of the question on screen, or "" when the question has none. The second
     * banner's click plays it.
     */
    String media_url="";
    TextView title_question_book_title;
    TextView title_question_page_title;
    TextView title_info_question_title;
    MixtureTextView title_question_title,title_question_title_fenxi,title_question_title_fenxi2;
    TextPage title_question_title_a,title_question_title_b,title_question_title_c,title_question_title_d,title_question_title_e;
    MixtureTextView title_question_title_cai1_num;
    Button btn_title_right;
    LinearLayout ll_item_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;//答案解析
    LinearLayout ll_item_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;//干扰排除
    LinearLayout ll_start_to_do;
    TextView textview_answer_option_3_reduc;
    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain;
    LinearLayout ll_question_content_option_E;
    LinearLayout linearlayout_answer_option_1;
    Button btn_start_to_do;
    LinearLayout ll_answer_option_3_answer,ll_answer_option_3_reduc;
    TextView TextView_title;
    Button btn_title;
    Button btn_title_left;
    Button btn_title_delete;
    RelativeLayout title_question_content_relativelayout;
    LinearLayout relativelayout_answer_and_expain;
    /**
     * Touch-down point of the current gesture. ACTION_UP compares it with the last ACTION_MOVE
     * point to detect a horizontal swipe.
     */
    private float mPosX, mPosY;
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;
    private EducationSubjectivePage subjective_page;
    /**
     * Last ACTION_MOVE point. It starts at -1 and only means something after a move, which is why
     * ACTION_UP checks move first.
     */
    private float mCurPosX=-1, mCurPosY=-1;
    /**
     * Set by any ACTION_MOVE and cleared on ACTION_UP, so a plain tap never counts as a swipe.
     */
    boolean move=false;
    /**
     * Created on the thread that builds the activity. Runnables posted here, such as the scroll
     * runnable and getLocalData's load, therefore run on the main thread.
     */
    Handler handler=new Handler();
    /**
     * Vertical offset the scroll runnable moves to. The answer and explanation handlers set it to
     * the question title's measured height just before posting.
     */
    int HIGH_SCROLL=800;
    /**
     * Index into DataManager.myRecoAdClassList of the class whose banner is shown. setData
     * advances it with wrap-around, and toClassDetils opens the class at this index.
     */
    int adClassIndex=0;
    /**
     * Index of the question on screen within the shared list. topQuestion and nextQuestion move it
     * by one, and nearly every handler reads the entry at it.
     */
    public int number=0;
    public int curQuestion=0;
    /**
     * Request payload reused for the favourite and wrong-set server calls. setData refills it for
     * each drawn question, and intoWrongBase sets wanswer.
     */
    KaoyanQuestinInfo quesInfo=new KaoyanQuestinInfo();
    /**
     * Position in a five-step share cycle, from 1 to 5, saved per day. It picks both the platform
     * named in the explanation dialog and the message code sent to handlerImageSpan.
     */
    int freeNumber=1;
    /**
     * Scrolls the page to HIGH_SCROLL with an animated scroll; it is posted with a delay after an
     * answer panel is toggled.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0,HIGH_SCROLL);
        }
    };
    /**
     * Reads the extras, picks the list source, draws the first question where data is already in
     * memory, then sets up the share counter and the two banners. findView must run before any
     * view field is used, which is why it comes before the first setText.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_computer_year_layout);
        mContext=this;
        Intent mIntent= getIntent();
        // A string extra is used as is; otherwise the int extra is turned into text. An int of 3
        // gives "3", and a missing extra gives "0". Only "wrong" and "collection" select special
        // modes below.
        curPosition=mIntent.getStringExtra("position") != null ? mIntent.getStringExtra("position") : ""+mIntent.getIntExtra("position", 0);
        // The test must already be set on DataManager before this screen starts, because its
        // fields are read right away.
        testInfo=DataManager.Instance().curTestInfo;
        title=mIntent.getStringExtra("title");
        parent_title=mIntent.getStringExtra("parent_title");
        // Starting question index. It seeds the number field that every handler uses to index the
        // shared list.
        number = mIntent.getIntExtra("curQuestion", 0);
        curQuestion=number;
        // A non-empty year replaces the title extra with the year followed by a fixed suffix.
        // setData repeats this so the header stays the same after navigation.
        if(!TextUtils.isEmpty(testInfo.year)){
            title=testInfo.year+"真题";
        }
        // The date string prefixes the keys of the share-cycle counter and the share-unlock flag,
        // so each day reads and writes under new keys.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        today= simpleDateFormat.format(new Date(System.currentTimeMillis()));
        findView();
        // Texts are blanked and every option and action button is hidden. This stops stale content
        // showing before setData runs, which may happen later from a posted runnable or a network
        // callback.
        title_question_title_a.setText("");//答案
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");//选择（单选题）
        title_question_book_title.setText("");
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
        if(!TextUtils.isEmpty(curPosition)) {
            // Wrong-set mode appends every AllmWrongTestInfo entry whose time equals the test's
            // time to the shared list. A question is drawn only if at least one entry matched;
            // with no match the screen stays blank.
            if(curPosition.equals("wrong")){//错题集
                btn_title_delete.setVisibility(View.VISIBLE);
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    if(testInfo.time==info.time){
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            }else if(curPosition.equals("collection")){//收藏集
                btn_title_delete.setVisibility(View.VISIBLE);
                // Collection mode points the shared list at the same ArrayList object as
                // AllmCollectionTestInfo. Changes through one reference are seen through the other
                // until either is reassigned.
                DataManager.Instance().KaoyanTestinfo=DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {//顺序练习
                // setData saves the title extra under ZuiXinZhuanJie each time it draws. If the
                // saved value equals this title and a positive start index was passed, the list
                // already in memory is reused. For example, the same title with curQuestion 7
                // redraws entry 7 without reloading.
                String zuixintime=ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if(number>0&&zuixintime.equals(mIntent.getStringExtra("title"))){
                    btn_title_delete.setVisibility(View.GONE);
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                }else{
                    // getLocalData posts a database read to the main looper, and getFragmentDate
                    // starts the server request. The posted read is queued before the server
                    // result can be delivered on the main thread, so the local list is in place
                    // when that result is merged.
                    getLocalData();
                    getFragmentDate();
                }
            }
        }else{
            getLocalData();
            getFragmentDate();
        }
        // Restores today's position in the share cycle. A negative stored value is replaced by 1
        // and written back; other out-of-range values are clamped when the explanation button uses
        // them.
        freeNumber= ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if(freeNumber<0){
            ConfigManager.Instance(mContext).putInt( today + "freeNumber", 1);
            freeNumber=1;
        }
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // The recommended-class list must hold at least one item, or get(adClassIndex) throws.
        // When setData has already drawn a question here (wrong and collection modes), the index
        // has advanced. The image loaded now is then the class toClassDetils will open.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);
        // When the stored is_miReview string contains the fixed marker, the class block is hidden;
        // otherwise it is shown. The marker is matched as plain text.
        String isShenHe=ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class=(LinearLayout)findViewById(R.id.ll_item_answer_option_3_class);
        if(isShenHe.contains("9.475.0608")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        }else{
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        // Tapping the class banner opens course detail for the class at adClassIndex.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toClassDetils();
            }
        });
        // The second banner uses a fixed image. Its click passes the current media_url to
        // verifyVipinfo. setData sets media_url only when the question has an http address and
        // hides ll_item_answer_option_4_class otherwise.
        String imgurl_4 ="https://media.quizhub.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl_4).into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                verifyVipinfo(media_url);
            }
        });
        // Both banners are sized from the stored screen width. The width is screenWidth - 260 and
        // the height is width * 360 / 640 in integer math. A 1080-pixel screen gives 820 by 461,
        // since 295200 / 640 rounds down.
        ViewGroup.LayoutParams layoutParams=ad_class_image_4.getLayoutParams();
        int screenWidth= SPUtils.getScreenWidth("screenWidth",0);
        int m_class_image_4_H=(screenWidth - 160 - 100);
        layoutParams.height=m_class_image_4_H*360/640;
        layoutParams.width=m_class_image_4_H;
        ad_class_image_4.setLayoutParams(layoutParams);
        // The same LayoutParams object is given to both images, so they share one size, and a
        // later change to one image's params would reach the other.
        ad_class_image.setLayoutParams(layoutParams);
    }
    /***
     * 去视频播放
     */
    private void goToPlay(String media_url) {
        // Builds an intent for AdvancedPlayActivity with the video address as videoInfo. The
        // style, classid and id extras are fixed and lessonid is empty, so only the address
        // changes per question.
        Intent intentText = new Intent(mContext, AdvancedPlayActivity.class);
        String youtubeUrl=media_url;
        intentText.putExtra("videoInfo", youtubeUrl);
        intentText.putExtra("videoStyle", "1");//视频格式
        intentText.putExtra("classid", "11358");
        intentText.putExtra("id", "68257");
        intentText.putExtra("lessonid", "");
        startActivity(intentText);
    }
    /***
     * 验证vip
     */
    private void verifyVipinfo(String media_url) {
        // Only isVip() == 1 counts as VIP. Any other value shows the VIP dialog instead of
        // playing.
        if (SettingConfig.Instance(mContext).isVip() == 1) {
            goToPlay(media_url);
        }else{
            DialogThridUtils.showVipWindowDialog("KaoyanBase","计算机考研题小宝题库做题详情", mContext,  true, true);
        }
    }
    /**
     * Binds every view and installs every listener. The option and navigation listeners read the
     * number field when clicked, not when bound, so they always act on the question on screen.
     */
    private void findView() {
        my_ScrollView=(ScrollView)findViewById(R.id.my_ScrollView);
        // Slide-out animation: moves the content from its place to one full parent width to the
        // right over 500 ms. It plays after a right swipe.
        myAnimation_Translate_left = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT,0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        // Slide-in animation: starts one parent width to the right and returns to place over 500
        // ms. It plays after a left swipe, so the next question enters from the right.
        myAnimation_Translate_right = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT,0.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class=(LinearLayout)findViewById(R.id.ll_item_answer_option_4_class);
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C=(Button)findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D=(Button)findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E=(Button)findViewById(R.id.title_question_content_option_E);
        title_question_title_fenxi=(MixtureTextView) findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia=(LinearLayout)findViewById(R.id.linearlayout_shangxia);
        // Options start in the unselected look: orange text on the normal background. The click
        // handlers, showAswerSelect and setData switch between this and the chosen look.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A toggles the first entry of q_options. For type "1" questions (labelled 单选 in
        // setData), hideButton first clears every option, so the branch below always selects A.
        // Other types toggle A freely and allow several selections.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // The guard ignores the click when the question has no options, so index 0 is
                // never read from an empty list.
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0){
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();
                    }
                    // keystate is the source of truth for a selection. The button colours are set
                    // here to match it, and setData redraws them from it.
                    if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate==false){
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate=true;
                    }else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate=false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="A";
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                    // MyAnswer is rebuilt from every selected option in list order. Selecting A
                    // and C gives "AC", the form intoWrongBase compares against the answer.
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info1 : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info1.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info1.key;
                            }
                        }
                    }
                    //埋点
                    UserCountInfo info_ = new UserCountInfo();
                    info_.page_code = "KaoyanYearBase";
                    info_.page_name = "心理学考研做题详情";
                    info_.from_page_code = "KaoyanYearBase";
                    info_.from_page_name = "心理学考研做题详情";
                    // Position codes have the shape Button_<s_num>_<slot>_<sub>. Option A uses
                    // slot 1; the other buttons in this screen use the same shape with their own
                    // numbers.
                    info_.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    info_.from_position_name = "选择答案A";
                    info_.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
                    info_.content_type = "test_content_detail_action";
                    // ext1 to ext4 copy page context kept on DataManager by other screens. ext6 to
                    // ext8 record the question number, the rebuilt selection and the correct
                    // answer.
                    info_.ext1 = "" + DataManager.Instance().PageStats_year;
                    info_.ext2 = "" + DataManager.Instance().PageStats_title;
                    info_.ext3 = "" + DataManager.Instance().PageStats_index;
                    info_.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info_.ext5 = "选择答案A";
                    info_.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info_.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info_.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info_);
                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for the second option. It needs at least two options, and type "1"
        // questions again clear every selection first.
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1){
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();
                    }
                    if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate==false){
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate=true;
                    }else {
                        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate=false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="B";
                    DataManager.Instance().PageStats_answer = "B";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info1 : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info1.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info1.key;
                            }
                        }
                    }

                    //埋点
                    UserCountInfo info_ = new UserCountInfo();
                    info_.page_code = "KaoyanYearBase";
                    info_.page_name = "心理学考研做题详情";
                    info_.from_page_code = "KaoyanYearBase";
                    info_.from_page_name = "心理学考研做题详情";
                    info_.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    info_.from_position_name = "选择答案B";
                    info_.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info_.content_type = "test_content_detail_action";
                    info_.ext1 = "" + DataManager.Instance().PageStats_year;
                    info_.ext2 = "" + DataManager.Instance().PageStats_title;
                    info_.ext3 = "" + DataManager.Instance().PageStats_index;
                    info_.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info_.ext5 = "选择答案B";
                    info_.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info_.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info_.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info_);
                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for the third option, index 2. With fewer than three options the
        // click is ignored.
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2){
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();
                    }
                    if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate==false){
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate=true;
                    }else {
                        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate=false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="C";
                    DataManager.Instance().PageStats_answer = "C";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info1 : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info1.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info1.key;
                            }
                        }
                    }

                    //埋点
                    UserCountInfo info_ = new UserCountInfo();
                    info_.page_code = "KaoyanYearBase";
                    info_.page_name = "心理学考研做题详情";
                    info_.from_page_code = "KaoyanYearBase";
                    info_.from_page_name = "心理学考研做题详情";
                    info_.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    info_.from_position_name = "选择答案C";
                    info_.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info_.content_type = "test_content_detail_action";
                    info_.ext1 = "" + DataManager.Instance().PageStats_year;
                    info_.ext2 = "" + DataManager.Instance().PageStats_title;
                    info_.ext3 = "" + DataManager.Instance().PageStats_index;
                    info_.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info_.ext5 = "选择答案C";
                    info_.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info_.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info_.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info_);
                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for the fourth option, index 3.
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3){
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();
                    }
                    if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate==false){
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate=true;
                    }else {
                        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate=false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="D";
                    DataManager.Instance().PageStats_answer = "D";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info1 : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info1.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info1.key;
                            }
                        }
                    }

                    //埋点
                    UserCountInfo info_ = new UserCountInfo();
                    info_.page_code = "KaoyanYearBase";
                    info_.page_name = "心理学考研做题详情";
                    info_.from_page_code = "KaoyanYearBase";
                    info_.from_page_name = "心理学考研做题详情";
                    info_.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    info_.from_position_name = "选择答案D";
                    info_.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info_.content_type = "test_content_detail_action";
                    info_.ext1 = "" + DataManager.Instance().PageStats_year;
                    info_.ext2 = "" + DataManager.Instance().PageStats_title;
                    info_.ext3 = "" + DataManager.Instance().PageStats_index;
                    info_.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info_.ext5 = "选择答案D";
                    info_.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info_.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info_.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info_);
                }
            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Same flow as option A for the fifth option, index 4. setData hides this option's row
        // when the question has fewer than five options.
        title_question_content_option_E.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4){
                    if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        hideButton();
                    }
                    if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate==false){
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate=true;
                    }else {
                        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate=false;
                    }
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="E";
                    DataManager.Instance().PageStats_answer = "E";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo info1 : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info1.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info1.key;
                            }
                        }
                    }

                    //埋点
                    UserCountInfo info_ = new UserCountInfo();
                    info_.page_code = "KaoyanYearBase";
                    info_.page_name = "心理学考研做题详情";
                    info_.from_page_code = "KaoyanYearBase";
                    info_.from_page_name = "心理学考研做题详情";
                    info_.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    info_.from_position_name = "选择答案E";
                    info_.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    info_.content_type = "test_content_detail_action";
                    info_.ext1 = "" + DataManager.Instance().PageStats_year;
                    info_.ext2 = "" + DataManager.Instance().PageStats_title;
                    info_.ext3 = "" + DataManager.Instance().PageStats_index;
                    info_.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    info_.ext5 = "选择答案E";
                    info_.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                    info_.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    info_.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    UIUtils.setPageStatslog(info_);
                }
            }
        });
        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_page_title =  (TextView) findViewById(R.id.title_question_page_title);
        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
        ll_question_content_option_E = (LinearLayout)findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E = (Button)findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Back sends a stats record for the current question, then closes the screen. Building the
        // record reads the entry at number, so the shared list must be loaded when this is tapped.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //埋点
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
                info.from_position_name = "返回";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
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
                finish();
            };
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog. The ParseException declared by that helper is caught and only
        // printed.
        btn_title_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext,true,true);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            };
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        // Removes the question on screen from the wrong or collection set. It then reloads both
        // sets from the database and draws the first remaining entry, or closes the screen when
        // the set is empty.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(KaoyanYearBase.this, "请稍等~加载试题哦~", true, true);
                    // The entry is written back through updateWrongTestInfo with is_wrong 0, and
                    // initHelpData keeps only rows with is_wrong == 1.
                    if (curPosition.equals("wrong")) {//错题集
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong=0;
                        Log.i("DataManager.Instance().KaoyanTestinfo","wrong: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        // initHelpData refills AllmWrongTestInfo in place. The shared list is then
                        // rebuilt from it with the same time filter onCreate uses.
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if(testInfo.time==info.time){
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }
                    } else if (curPosition.equals("collection")) {//收藏集
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection=0;
                        Log.i("DataManager.Instance().KaoyanTestinfo","collection: == is_wrong == "+DataManager.Instance().KaoyanTestinfo.get(number).is_wrong+"== is_collection == "+DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        // initHelpData assigns a new list to AllmCollectionTestInfo. The clear()
                        // below therefore empties the list that was in use before the reload, and
                        // the fresh list is untouched when it is assigned.
                        initHelpData();
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo=DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // setData(0) draws the first remaining entry. With nothing left, the wait
                    // dialog is closed before the screen finishes.
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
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
        TextView_title = (TextView) findViewById(R.id.TextView_title);
        title_question_content_relativelayout = (RelativeLayout)findViewById(R.id.title_question_content_relativelayout);
        // Detects horizontal swipes on the question area. Returning true, including for
        // ACTION_DOWN, keeps this view as the target for the rest of the gesture, so MOVE and UP
        // arrive here too.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN :
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Only the latest move position is kept. ACTION_UP compares it, not the UP
                        // coordinates, with the down point.
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move=true;
                        break;
                    case MotionEvent.ACTION_UP:
                        // The gesture counts only when |dx| > |dy| and |dx| > 5 pixels. Down at
                        // x=300 with the last move at x=200 and dy=20 gives dx=-100, a
                        // next-question swipe. dx=+100 goes back instead.
                        if(move){
                            float deltaX = mCurPosX - mPosX;
                            float deltaY = mCurPosY - mPosY;
                            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                                if (deltaX > 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    // 上一题
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if(deltaX < 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    // 下一题
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                            // move is cleared so the next plain tap is not read as a swipe.
                            move=false;
                        }
                        break;
                }
                return true;
            }
        });
        title_question_content_option_tijiao=(Button)findViewById(R.id.title_question_content_option_tijiao);
        // The tijiao click swaps the action row to answer, expain and shoucang, then records the
        // current selection through intoWrongBase.
        title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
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
        title_question_content_option_shoucang=(Button)findViewById(R.id.title_question_content_option_shoucang);
        // Favourites are marked by a ConfigManager int keyed by the question id, where 2 means
        // collected. Tapping a collected question writes is_collection 0 through
        // updateWrongTestInfo, cancels on the server and stores 0. Otherwise the entry is saved
        // locally; only when saveWrongTestInfo returns true is 2 stored, the server add sent and
        // the label changed.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //添加到收藏集
                if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    cancelQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    if(helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), testInfo)) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });
        //课程文字
        title_question_content_option_vipinfo=(Button)findViewById(R.id.title_question_content_option_vipinfo);
        // The button text comes from the stored classdes value. setData hides this button for each
        // question it draws.
        String classdes= SPUtils.getClassDes("classdes","");
        title_question_content_option_vipinfo.setText(""+classdes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //进入课程详情界面
                toClassDetils();
            }
        });
        //正确答案
        title_question_content_option_answer=(Button)findViewById(R.id.title_question_content_option_answer);
        // Shows or hides the correct-answer panel, locking the options while it is shown.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The selection is rebuilt from keystate before comparing, so the latest taps are
                // included.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info1 : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info1.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info1.key;
                        }
                    }
                }
                // With an empty answer field, the panel keeps the text setData gave it. With no
                // selection, only the correct answer is shown in green. Otherwise the user's
                // answer comes first, and a mismatch also records the question through
                // intoWrongBase. A selection of "AB" against answer "AC" shows both and records a
                // wrong answer.
                if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
                    String quesAnswer="";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
                       quesAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }else{
                        quesAnswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
                            intoWrongBase();
                        }
                    }
                    // Type "3" questions show the raw answer text instead of the coloured
                    // comparison. The comparison and the intoWrongBase call above still run for
                    // them.
                    if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        quesAnswer=DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(quesAnswer));
                }
                // If the answer panel is visible, it is hidden along with the explanation panel
                // and the options are unlocked. Otherwise only the answer panel opens, the
                // explanation panel stays hidden, and showAswerSelect(true) adds the green correct
                // marks.
                if(ll_answer_option_3_answer.getVisibility()==View.VISIBLE){
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(false);
                }else{
                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(true);
                }
                // The scroll target is the title's height at this moment. The scroll itself runs
                // 200 ms later on the main thread rather than at once.
                HIGH_SCROLL=title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                //埋点
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "心理学考研做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "心理学考研做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                info.from_position_name = "正确答案";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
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
        //答案文字解析
        title_question_content_option_expain=(Button)findViewById(R.id.title_question_content_option_expain);
        // Toggles the answer and explanation panels together. VIP users can always do this. Others
        // need today's share unlock for this chapter and an index below 10; otherwise they get a
        // share-or-buy dialog.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info1 : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info1.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info1.key;
                        }
                    }
                }
                if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
                    String quesAnswer="";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
                       quesAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }else{
                        quesAnswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "</font>”<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if(!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
                            intoWrongBase();
                        }
                    }
                    if("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                        quesAnswer=DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(quesAnswer));
                }
                // On the VIP path both panels toggle as a pair and a stats record with sub-code
                // 5_2 is sent. The non-VIP paths below send no stats record.
                if(SettingConfig.Instance(mContext).isVip() == 1){
                    if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                        ll_answer_option_3_reduc.setVisibility(View.GONE);
                        ll_answer_option_3_answer.setVisibility(View.GONE);
                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                        showAswerSelect(false);
                    }else{
                        ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                        ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                        title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                        title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                        showAswerSelect(true);
                    }
                    HIGH_SCROLL=title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);
                    //埋点
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanYearBase";
                    info.page_name = "心理学考研做题详情";
                    info.from_page_code = "KaoyanYearBase";
                    info.from_page_name = "心理学考研做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    info.from_position_name = "解析";
                    info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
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
                }else{
                    // The unlock key joins today's date with the question's appid, chapter_id and
                    // chapter_parent_id. One successful share therefore unlocks every question of
                    // that chapter for the rest of the day; the share callbacks write 1 under the
                    // same key.
                    String todayNumber=today+DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    int shareSuccess= ConfigManager.Instance(mContext).loadInt(todayNumber);
                    // Even with the unlock, only indexes 0 to 9 open this way. Index 10 and above
                    // go to the dialogs below.
                    if(shareSuccess==1&&number<10){
                        if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        }else{
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }
                    }else{
                        // freeNumber is clamped to 1..5 before use: 0, negatives and values over 5
                        // all become 1.
                        if(freeNumber>5) {
                            freeNumber = 1;
                        }
                        if(freeNumber<=1) {
                            freeNumber =1;
                        }
                        String descriptionText="成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        // The dialog text names the platform the share choice will use. The cases
                        // follow the same 1..5 order as handlerImageSpan.
                        switch (freeNumber){
                            case 1:
                                descriptionText = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                descriptionText = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                descriptionText = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                descriptionText = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                descriptionText = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // Indexes 0 to 4 get the share-or-buy dialog. Index 5 and above only get
                        // the buy-course-or-VIP dialog, so no share can be started from those
                        // questions.
                        if(number<5){
                            /**
                             * 分享后免费使用
                             */
                            new SweetAlertDialog(mContext, 3)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(descriptionText)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The share starts by sending freeNumber as the
                                            // message code. The counter then advances with
                                            // wrap-around and is saved for today. From 5, message
                                            // 5 is sent and the stored value becomes 1, so the
                                            // next prompt offers the first platform again.
                                            sDialog.dismiss();
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber+=1;
                                            if(freeNumber>5) {
                                                freeNumber=1;
                                            }
                                            ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Choosing direct purchase reports share result "2"
                                            // and then opens the VIP dialog.
                                            sDialog.dismiss();
                                            //直接购买
                                            addUserShareRecord("2");
                                            //去VIP
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研题小宝题库做题详情", mContext, true, true);
                                        }
                                    })
                                    .show();
                        }else{
                            /**
                             * 跳转到课程去购买
                             */
                            new SweetAlertDialog(mContext, 3)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员")
                                    .setCancelText("买课送VIP")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The course route opens course detail and then
                                            // reports share result "3".
                                            sDialog.dismiss();
                                            //跳转到去购买课程界面
                                            toClassDetils();
                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // Same direct-purchase handling as in the share
                                            // dialog: result "2", then the VIP dialog.
                                            sDialog.dismiss();
                                            //直接购买
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "教育学考研题小宝题库做题详情", mContext, true, true);
                                        }
                                    })
                                    .show();
                        }
                    }
                }

            }
        });
        //我要提问
        title_question_content_option_share=(Button)findViewById(R.id.title_question_content_option_share);
        // This button leads to toTeacherQuestions, which only VIP users can use. setData hides the
        // button for each question it draws.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });
        tv_kaoyan_left=(TextView)findViewById(R.id.tv_kaoyan_left);
        // The left text and arrow both step back one question. Unlike a swipe, they play no
        // animation.
        tv_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                topQuestion();
            }
        });
        ig_kaoyan_left=(ImageView)findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                topQuestion();
            }
        });
        // The right text and arrow both step forward one question, also without animation.
        tv_kaoyan_right=(TextView)findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                nextQuestion();
            }
        });
        ig_kaoyan_right=(ImageView)findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                nextQuestion();
            }
        });
        tv_kaoyan_kefu=(TextView)findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu=(LinearLayout)findViewById(R.id.ll_kaoyan_kefu);
        ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
        ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
        textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
        textview_answer_option_3_expain = (TextView) findViewById(R.id.textview_answer_option_3_expain);
        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title=(TextView) findViewById(R.id.textview_answer_option_3_expain_title);

        textview_answer_option_3_reduc = (TextView) findViewById(R.id.textview_answer_option_3_reduc);
        ll_item_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_reduc);
        textview_answer_option_3_reduc_title=(TextView) findViewById(R.id.textview_answer_option_3_reduc_title);


        ll_start_to_do=(LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do=(Button) findViewById(R.id.btn_start_to_do);
        relativelayout_answer_and_expain=(LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);

        // The subjective page stays hidden until btn_start_to_do is tapped. Its mQuestionType is
        // set once here, and setData replaces its questions for each entry.
        subjective_page=(EducationSubjectivePage)findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType="writting";
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //开始做题
                subjective_page.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });
        // While the subjective page has focus, the shangxia bar is hidden; it comes back when
        // focus leaves.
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
     * 做错的题添加到错题本中
     */
    private void intoWrongBase(){
        // Rebuilds MyAnswer from the selected options, grades it against the answer with commas
        // removed, and saves the result locally. A correct selection is saved with is_wrong 2, a
        // wrong one with is_wrong 1, and an empty selection is not saved.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options !=null&&DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0){
            for(QuestionInfo info:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                if(info.keystate){
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info.key;
                }
            }
        }
        // Commas are stripped, so "A,C" becomes "AC". The selection is built in option order, so
        // it matches only when the answer lists its letters in that same order.
        String MyAnswer=DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",","");
        if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(MyAnswer)){
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong=2;
            // is_wrong 2 falls outside initHelpData's == 1 filter but inside getLocalData's > 0
            // filter. A correct answer therefore stays out of the wrong set yet can still be
            // restored.
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), testInfo);
        }else{
            if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), testInfo);
            }
        }
        // Only non-empty wrong selections are sent to the server. The other quesInfo fields were
        // set by setData for this same question.
        quesInfo.wanswer=DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(MyAnswer)) {
            addQeWrong();
        }
    }

    /**
     * Rebuilds two derived sets from the database. AllmWrongTestInfo holds unique wrong answers
     * joined to their base questions, and AllmCollectionTestInfo holds the collected questions.
     * Base questions first get their options by matching appid and question_id.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        ArrayList<KaoyanTestInfo> kaoyanlist=helper.getBaseTestInfo();
        ArrayList<QuestionInfo> quelist=helper.getQuestionTestInfo();
        /**
         * 试卷列表
         */
        for(KaoyanTestInfo info:kaoyanlist){
            // Each base entry gets a new options list filled by scanning every stored option. This
            // is a nested loop costing base count times option count.
            info.q_options=new ArrayList<>();
            info.q_options.clear();
            for(QuestionInfo info1:quelist){
                if(info1.appid.equals(info.appid)&&info1.question_id.equals(info.question_id)){
                    info.q_options.add(info1);
                }
            }
        }
        /**
         * 错题集
         */
        ArrayList<KaoyanTestInfo> kaoyanlist_wrong=new ArrayList<>();
        /**
         * 收藏集
         */
        ArrayList<KaoyanTestInfo> kaoyanlist_collection=new ArrayList<>();
        // Only rows with is_wrong == 1 enter the wrong set; rows marked correct (2) or cleared (0)
        // are left out.
        ArrayList<KaoyanTestInfo>  kaoyaninfo = helper.getWrongTestInfo();
        for (KaoyanTestInfo info : kaoyaninfo) {
            if(kaoyaninfo!=null&&kaoyaninfo.size()>0){
                if(info.is_wrong==1){
                    kaoyanlist_wrong.add(info);
                }else if(info.is_collection==1){
                }
            }
        }
        /**
         * 过滤有重复的
         */
        ArrayList<KaoyanTestInfo> kaoyanlist_wrong_1=new ArrayList<>();
        // Rows repeating an earlier time plus question_id pair are dropped, keeping the first. The
        // same question saved under two different times stays twice.
        for(int j=0;j<kaoyanlist_wrong.size();j++){
            boolean isAdd=true;
            for(KaoyanTestInfo info:kaoyanlist_wrong_1){
                if(info.time==kaoyanlist_wrong.get(j).time&&info.question_id.equals(kaoyanlist_wrong.get(j).question_id)){
                    isAdd=false;
                }
            }
            if(isAdd){
                kaoyanlist_wrong_1.add(kaoyanlist_wrong.get(j));
            }
        }
        // Each wrong row is joined to the first base question with the same question_id. That base
        // entry is cloned and given the row's time, is_collection, Phone and is_wrong, so options
        // and text come from the base table. A wrong row with no base match is dropped.
        ArrayList<KaoyanTestInfo> kaoyanlist_wrongbase=new ArrayList<>();
        for(KaoyanTestInfo info1:kaoyanlist_wrong_1){
            for(KaoyanTestInfo info:kaoyanlist){
                if(info.question_id.equals(info1.question_id)){
                    KaoyanTestInfo info_1=info.clone();
                    info_1.time=info1.time;
                    info_1.is_collection=info1.is_collection;
                    info_1.Phone=info1.Phone;
                    info_1.is_wrong=info1.is_wrong;
                    kaoyanlist_wrongbase.add(info_1);
                    break;
                }
            }

        }
        // The wrong set is refilled in place, so every holder of the AllmWrongTestInfo reference
        // sees the new contents.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(kaoyanlist_wrongbase);
        /**
         * 收藏集
         */
        ArrayList<KaoyanTestInfo>  kaoyaninfo_1 = helper.getCollectionTestInfo();
        // The wrong-row list is reused to hold the rows from getCollectionTestInfo that have
        // is_collection == 1.
        kaoyanlist_wrong.clear();
        for(int i=0;i<kaoyaninfo_1.size();i++){
            if(kaoyaninfo_1.get(i).is_collection==1){
                kaoyanlist_wrong.add(kaoyaninfo_1.get(i));
            }
        }
        // Each collected row is matched to the first base question with its question_id, and that
        // question is cloned. MyAnswer is cleared on each base entry scanned up to the match, so
        // the clone starts with no stored selection.
        for(KaoyanTestInfo info1:kaoyanlist_wrong){
            for(int i=0;i<kaoyanlist.size();i++){
                kaoyanlist.get(i).MyAnswer="";
                if(kaoyanlist.get(i).question_id.equals(info1.question_id)){
                    kaoyanlist_collection.add(kaoyanlist.get(i).clone());
                    break;
                }
            }
        }
        // Unlike the wrong set, the collection set is a new list object. References taken earlier
        // keep pointing to the old list.
        DataManager.Instance().AllmCollectionTestInfo=kaoyanlist_collection;
    }
    /**
     * Redraws the five option buttons from MyAnswer. With false, the buttons become clickable and
     * show only the user's picks. With true, they are locked and each letter in the correct answer
     * is drawn green over the pick colour. MyAnswer "B" with answer "C" gives B the chosen look, C
     * green, and the rest normal.
     */
    private void showAswerSelect(boolean isshow){
        if(!isshow){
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
            // Letters are found with contains, so an answer written as "A,C" marks both A and C.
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
     * 上一题
     */
    private void topQuestion(){
        // The options are unlocked first, because showAswerSelect(true) may have locked them on
        // the question being left.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At the first question, a toast is shown and the same question is redrawn with both
            // panels closed; number stays 0.
            if(number==0){
                Toast.makeText(KaoyanYearBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }else{

                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info1 : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info1.keystate) {
                            // Keys are prepended here, so picks A and C give "CA". setData
                            // rebuilds MyAnswer in option order the next time this question is
                            // drawn.
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer =info1.key+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                //埋点
                UserCountInfo info_ = new UserCountInfo();
                info_.page_code = "KaoyanYearBase";
                info_.page_name = "心理学考研做题详情";
                info_.from_page_code = "KaoyanYearBase";
                info_.from_page_name = "心理学考研做题详情";
                info_.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                info_.from_position_name = "上一题";
                info_.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info_.content_type = "test_content_detail_action";
                info_.ext1 = "" + DataManager.Instance().PageStats_year;
                info_.ext2 = "" + DataManager.Instance().PageStats_title;
                info_.ext3 = "" + DataManager.Instance().PageStats_index;
                info_.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info_.ext5 = "上一题";
                info_.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info_.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info_.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info_);
                // The stats record above describes the question being left. number moves only
                // after the record is sent, then the new question is drawn with both panels
                // closed.
                number--;
                setData(number);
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
    private void nextQuestion(){
        // Mirror of topQuestion, moving forward.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // The last index is size - 1. With 20 questions, number 19 shows the toast and redraws
            // question 19.
            if(number==((DataManager.Instance().KaoyanTestinfo.size()-1))){
                Toast.makeText(KaoyanYearBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }else{
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info1 : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info1.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer =info1.key+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                //埋点
                UserCountInfo info_ = new UserCountInfo();
                info_.page_code = "KaoyanYearBase";
                info_.page_name = "心理学考研做题详情";
                info_.from_page_code = "KaoyanYearBase";
                info_.from_page_name = "心理学考研做题详情";
                info_.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                info_.from_position_name = "下一题";
                info_.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info_.content_type = "test_content_detail_action";
                info_.ext1 = "" + DataManager.Instance().PageStats_year;
                info_.ext2 = "" + DataManager.Instance().PageStats_title;
                info_.ext3 = "" + DataManager.Instance().PageStats_index;
                info_.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info_.ext5 = "下一题";
                info_.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info_.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info_.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info_);
                // Same order as going back: the record for the old question is sent first, then
                // number is incremented and the new question drawn.
                number++;
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * 名师答疑：打开客服QQ会话
     */
    private void toTeacherQuestions(){
        // Non-VIP users get the VIP dialog and nothing else.
        if(SettingConfig.Instance(mContext).isVip() != 1) {
            //去VIP
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase","心理学考研做题详情", mContext, true, true);
            return;
        }
        // For VIP users with a loaded list, a stats record is sent. A chat is then opened through
        // an ACTION_VIEW intent when UIUtils.isQQClientAvailable reports the client installed;
        // otherwise a toast asks for it to be installed.
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo info1 : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (info1.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer =info1.key+ DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            //埋点
            UserCountInfo info = new UserCountInfo();
            info.page_code = "KaoyanYearBase";
            info.page_name = "心理学考研做题详情";
            info.from_page_code = "KaoyanYearBase";
            info.from_page_name = "心理学考研做题详情";
            info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
            info.from_position_name = "名师答疑";
            info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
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
            if (UIUtils.isQQClientAvailable(mContext)) {
                // The contact number comes from the first listSystemInfo entry unless a kefuqq
                // preference is stored. The first entry is read either way, so listSystemInfo must
                // not be empty.
                String kefuqq = "" + DataManager.Instance().listSystemInfo.get(0).qq;
                kefuqq = SPUtils.getPrefString("kefuqq", kefuqq);
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + kefuqq;
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Clears every selection on the current question. All five buttons get the unselected look and
     * each existing option's keystate becomes false. The index guards keep questions with fewer
     * than five options from throwing.
     */
    private void hideButton(){
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>0){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate=false;
        }
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>1){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate=false;
        }
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>2){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate=false;
        }
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>3){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate=false;
        }
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options.size()>4){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate=false;
        }
    }
    /**
     * Starts a share on the platform picked by the message code, 1 to 5, which is the freeNumber
     * sent by the explanation dialog; any other code does nothing. Each case sets the share text,
     * title, link and image, attaches a listener and calls share.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://分享到QQ空间
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("教育学考研带您刷题");
                    sp.setTitleUrl("http://www.quizhub.example/h5/app/appMatrix?app=cet6"); // 标题的超链接
                    sp.setTitle("我正在用题小宝教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://media.quizhub.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp.setSite("题小宝");
                    sp.setSiteUrl("http://www.quizhub.example/h5/app/appMatrix?app=cet6");
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    // When the share completes, the listener toggles both panels just like the VIP
                    // explanation tap, reports "1", and writes 1 under today's chapter key. Later
                    // explanation taps on indexes below 10 then open without a dialog. A cancelled
                    // share reports "0".
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            }else{
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");//分享成功
                            // The key is built from the question at number when the callback runs,
                            // so it belongs to whichever question is on screen then.
                            String todayNumber=today+ DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(todayNumber, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");//分享不成功
                        }
                    });
                    qzone.share(sp);
                    break;
                // Same parameters and listener as case 1, sent through the platform returned for
                // QQ.NAME.
                case 2://分享到QQ
                    sp = new Platform.ShareParams();
                    sp.setText("教育学考研带您刷题");
                    sp.setTitleUrl("http://www.quizhub.example/h5/app/appMatrix?app=cet6"); // 标题的超链接
                    sp.setTitle("我正在用题小宝教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://media.quizhub.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp.setSite("题小宝");
                    sp.setSiteUrl("http://www.quizhub.example/h5/app/appMatrix?app=cet6");
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            }else{
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");//分享成功
                            String todayNumber=today+ DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(todayNumber, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");//分享不成功
                        }
                    });
                    qq.share(sp);
                    break;
                case 3://微信朋友圈
                    // Cases 3 and 4 use SHARE_WEBPAGE and pass the link with setUrl instead of
                    // setTitleUrl and setSiteUrl. Their listener matches the other cases.
                    Platform.ShareParams sp3 = new Platform.ShareParams();
                    Bitmap enableImage3 = BitmapFactory.decodeResource(mContext.getResources(), R.id.icon);
                    sp3.setShareType(Platform.SHARE_WEBPAGE);
                    sp3.setImageData(enableImage3);
                    sp3.setText("教育学考研带您刷题");
                    sp3.setTitle("我正在用题小宝教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp3.setUrl("http://www.quizhub.example/h5/app/appMatrix?app=cet6");
                    sp3.setImageUrl("https://media.quizhub.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    // Case 3 shares through WechatMoments and case 4 through Wechat; apart from
                    // the platform they are the same.
                    Platform weixin3 = ShareSDK.getPlatform(WechatMoments.NAME);
                    weixin3.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            }else{
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");//分享成功
                            String todayNumber=today+ DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(todayNumber, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");//分享不成功
                        }
                    });
                    weixin3.share(sp3);
                    break;
                case 4://分享到微信朋友
                    Platform.ShareParams sp4 = new Platform.ShareParams();
                    Bitmap enableImage4 = BitmapFactory.decodeResource(mContext.getResources(), R.id.icon);
                    sp4.setShareType(Platform.SHARE_WEBPAGE);
                    sp4.setImageData(enableImage4);
                    sp4.setText("教育学考研带您刷题");
                    sp4.setImageUrl("https://media.quizhub.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp4.setTitle("我正在用题小宝教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp4.setUrl("http://www.quizhub.example/h5/app/appMatrix?app=cet6");
                    Platform weixin4 = ShareSDK.getPlatform(Wechat.NAME);
                    weixin4.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            }else{
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");//分享成功
                            String todayNumber=today+ DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(todayNumber, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");//分享不成功
                        }
                    });
                    weixin4.share(sp4);
                    break;
                case 5://分享到微博
                    Platform.ShareParams sp5 = new Platform.ShareParams();
                    // The SinaWeibo case prepares a knapp/cet6/audio folder, creating each missing
                    // level with mkdir. The folder is on external storage when it is mounted and
                    // under the data directory otherwise. The image path then points at icon.png
                    // inside it.
                    String sdDir = null;
                    boolean sdCardExist = Environment
                            .getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
                    if (sdCardExist) {
                        sdDir = Environment.getExternalStorageDirectory().toString()+"/knapp";
                        File knappfile = new File(sdDir);
                        if (!knappfile.exists()) {
                            knappfile.mkdir();
                        }
                        sdDir = knappfile.toString()+"/cet6";
                        File cetfile = new File(sdDir);
                        if (!cetfile.exists()) {
                            cetfile.mkdir();
                        }
                        sdDir = cetfile.toString() + "/audio";
                        File file = new File(sdDir);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                    }else {
                        sdDir = Environment.getDataDirectory().toString()+"/knapp";
                        File knappfile = new File(sdDir);
                        if (!knappfile.exists()) {
                            knappfile.mkdir();
                        }
                        sdDir = knappfile.toString()+"/cet6";
                        File cetfile = new File(sdDir);
                        if (!cetfile.exists()) {
                            cetfile.mkdir();
                        }
                        sdDir = cetfile.toString() + "/audio";
                        File file = new File(sdDir);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                    }
                    String iconPath = sdDir + "/icon.png";
                    File LocalFile = new File(iconPath);
                    if (!LocalFile.exists()){
                        LocalFile.delete();
                    }
                    sp5.setImageUrl("https://media.quizhub.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png");
                    sp5.setImagePath(iconPath);
                    // This platform gets a single text with the link appended, instead of the
                    // separate title and link fields used in the other cases.
                    sp5.setText("#考研# @题小宝考研 @考研政治张老师 " + "我正在用题小宝教育学考研听课刷题，真题，模似题，免费课，全程班应有尽有……"+"，请猛缀：http://www.quizhub.example/h5/app/appMatrix?app=cet6");
                    Platform xinlang = ShareSDK.getPlatform(SinaWeibo.NAME);
                    xinlang.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            if(ll_answer_option_3_reduc.getVisibility()==View.VISIBLE){
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            }else{
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");//分享成功
                            String todayNumber=today+ DataManager.Instance().KaoyanTestinfo.get(number).appid+DataManager.Instance().KaoyanTestinfo.get(number).chapter_id+DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(todayNumber, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");//分享不成功
                        }
                    });
                    xinlang.share(sp5);
                    break;
            }
        }

    };

    /**
     * Loads the current chapter's questions from the database on the main thread. The runnable is
     * posted with no delay, so it runs after onCreate returns.
     */
    private void getLocalData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (helper == null) {
                    helper = new ZDBHelper(KaoyanYearBase.this);
                }
                ArrayList<KaoyanTestInfo> kaoyanlist=helper.getBaseTestInfo();
                // A new list replaces the shared one and keeps only base entries whose chapter_id
                // equals the test's.
                DataManager.Instance().KaoyanTestinfo=new ArrayList<>();
                for(KaoyanTestInfo info:kaoyanlist){
                    if(testInfo.chapter_id.equals(info.chapter_id)) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                mQuestionInfo =helper.getQuestionTestInfo();
                // Options are attached by matching appid and question_id, as in initHelpData.
                for(KaoyanTestInfo info:DataManager.Instance().KaoyanTestinfo){
                    info.q_options=new ArrayList<>();
                    info.q_options.clear();
                    for(QuestionInfo info1: mQuestionInfo){
                        if(info1.appid.equals(info.appid)&&info1.question_id.equals(info.question_id)){
                            info.q_options.add(info1);
                        }
                    }
                }
                ArrayList<KaoyanTestInfo> kaoyanlist_1=new ArrayList<>();
                // Saved answers come from wrong-table rows with is_wrong > 0 and the test's time,
                // which covers both wrong (1) and correct (2) rows. When several rows share a
                // question_id, the last one wins.
                ArrayList<KaoyanTestInfo>  kaoyaninfo = helper.getWrongTestInfo();
                for (KaoyanTestInfo info : kaoyaninfo) {
                    if(info.is_wrong>0&&testInfo.time==info.time){
                            kaoyanlist_1.add(info);
                    }
                }
                // Entries without a saved row get an empty MyAnswer. setData turns MyAnswer
                // letters back into keystate when it draws the question.
                for (KaoyanTestInfo info : DataManager.Instance().KaoyanTestinfo) {
                    info.MyAnswer = "";
                    for (KaoyanTestInfo info1 : kaoyanlist_1) {
                        if (info.question_id.equals(info1.question_id)) {
                            info.MyAnswer = info1.MyAnswer;
                        }
                    }
                }
                // The start index from the intent is used as is, so it must be below the size of
                // the loaded list.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            }
        }, 0);
    }
    /**
     * 试题列表接口
     */
    private void getFragmentDate() {
        // Fetches the year's questions from the server and makes them the shared list, keeping the
        // local read state and answers.
        String appid=getIntent().getStringExtra("type");
        // The request runs on the io scheduler and delivers on the main thread. Its arguments are
        // a fixed code, the test's year, "0", and the appid taken from the "type" extra.
        ServiceFactory.createService("http://api.quizhub.example/", ReviewsService.class).getQuestionsByYear("10408", testInfo.year, "0",appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextKaoyanListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // An UnknownHostException returns at once and leaves the dialog open; other errors
                // close it. Either way the local list stays in use.
                if(e instanceof UnknownHostException){
                    return;
                }
                DialogThridUtils.closeDialog(mDialog);
            }

            @Override
            public void onNext(TextKaoyanListResponse Response) {
                if (200 == Response.getResult_code()) {
                    if(Response.getInfo() != null && Response.getInfo().size() > 0) {
                        // Server entries take isread and MyAnswer from local entries with the same
                        // id. keystate is not copied; setData rebuilds it from MyAnswer.
                        for (KaoyanTestInfo info : Response.getInfo()) {
                            for (KaoyanTestInfo info1 : DataManager.Instance().KaoyanTestinfo) {
                                if (info.id.equals(info1.id)) {
                                    info.isread = info1.isread;
                                    info.MyAnswer = info1.MyAnswer;
                                }
                            }
                        }
                        // The server list replaces the local one, so its order and size now decide
                        // what number points to.
                        DataManager.Instance().KaoyanTestinfo = Response.getInfo();
                        // Each entry is written to the database on a new background thread, along
                        // with its options when it has any, while the main thread goes on to draw.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (helper == null) {
                                    helper = new ZDBHelper(KaoyanYearBase.this);
                                }
                                for(int i=0;i<DataManager.Instance().KaoyanTestinfo.size();i++) {
                                    helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
                                    if(DataManager.Instance().KaoyanTestinfo.get(i).q_options==null||DataManager.Instance().KaoyanTestinfo.get(i).q_options.size()<=0) {
                                        continue;
                                    }
                                    for(int j=0;j<DataManager.Instance().KaoyanTestinfo.get(i).q_options.size();j++) {
                                        helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j));
                                    }
                                }
                            }
                        }).start();
                        // The question at the current index is drawn from the new list. A response
                        // that is not 200, or has no entries, keeps the local list and only closes
                        // the dialog.
                        setData(number);
                        btn_title.setText("" + title);
                    }
                }
                DialogThridUtils.closeDialog(mDialog);
            }
        });
    }
    /**
     * Draws the entry at the given index and makes it current. It resets the action row, splits
     * two-part titles, fills quesInfo, marks the entry read and restores selections. It then
     * renders the options, title, explanation and answer, rotates the banner, and saves the index
     * for resuming. Callers must pass an index inside the shared list.
     */
    public void setData(final int number) {
        title_question_title_a.setText("");//答案
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");//选择（单选题）
        title_question_book_title.setText("");
        TextView_title.setText(""+title);
        // Each drawn question starts with answer, expain and shoucang visible and vipinfo, share
        // and tijiao hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);
        // info is the list entry itself, so title edits here change the shared entry, and
        // curKaoyanTestInfo refers to it too.
        final  KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(number);
        // Full-width brackets become ASCII ones, so the "(1)" and "(2)" markers below match
        // whichever form the source used.
        info.title = info.title.replace("（","(");
        info.title = info.title.replace("）",")");
        DataManager.Instance().curKaoyanTestInfo=info;
        info.title = info.title.replace("（","(");
        info.title = info.title.replace("）",")");
        // Two-part titles feed the subjective page. For "Intro(1)first\n(2)second", the split on
        // "(2)" gives "Intro(1)first\n" and "second". Splitting the first part on "(1)" gives
        // "Intro" and "first\n". question1 becomes "（1）.first" and question2 "（2）.second". Without
        // "(1)", the whole first part is used.
        if(info.title.contains("(2)")){
            String[] title = info.title.split("\\(2\\)", -1);
            String[] part1 = title[0].split("\\(1\\)", -1);
            info.question1 = "（1）."+(part1.length > 1 ? part1[1] : part1[0]).replace("\n","");
            info.question2 = "（2）."+title[1].replace("\n","");
        }
        // The title is read from the intent again on each draw, with the same year override as
        // onCreate.
        Intent mIntent= getIntent();
        title=mIntent.getStringExtra("title");
        parent_title=mIntent.getStringExtra("parent_title");
        if(!TextUtils.isEmpty(testInfo.year)){
            title=testInfo.year+"真题";
        }
        // A media_url containing "http" shows the video row and is kept for the banner click.
        // Otherwise the row is hidden and the kept value cleared.
        if(info.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url=info.media_url;
        }else{
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url="";
        }
        subjective_page.UpdateQuestion(info.question1,info.question2);
        // quesInfo is the payload for addQeFav, addQeWrong and cancelQeFav, refilled for each
        // drawn question. wanswer stays empty until intoWrongBase sets it. The appid here is a
        // fixed value, not the entry's appid.
        quesInfo.phone= SPUtils.getPhone("phone","");
        quesInfo.source_id=info.id;
        quesInfo.question_id=info.question_id;
        quesInfo.chapter_parent_id=info.chapter_parent_id;
        quesInfo.chapter_parent_title=title;
        quesInfo.chapter_id=info.chapter_id;
        quesInfo.chapter_title="";
        quesInfo.title=info.title;
        quesInfo.platiform="android";
        quesInfo.userfrom="cet6";
        quesInfo.appid="10202";
        quesInfo.ranswer=info.answer;
        quesInfo.wanswer="";
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        // The entry is marked read and written to the base table before any rendering.
        DataManager.Instance().KaoyanTestinfo.get(number).isread=1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
        // A null MyAnswer becomes "" so the contains checks below cannot throw.
        if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
        }
        title_question_title_a.setText("");//答案
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        // Selections are restored from MyAnswer: each option whose letter appears is flagged.
        // Flags are only set here, never cleared, so keystate from earlier taps also stays.
        if(info.q_options!=null&&info.q_options.size()>0) {
            if(info.q_options.size()>0) {
                // Option text is rendered as HTML after each relative image source is prefixed
                // with a fixed base address, so the images load from there.
                title_question_title_a.setText(Html.fromHtml(info.q_options.get(0).value.replace("<img src=\"", "<img src=\"http://www.quizhub.example/static/tiku/jsjky")));
                if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")){
                    info.q_options.get(0).keystate=true;
                }
            }
            if(info.q_options.size()>1) {
                title_question_title_b.setText(Html.fromHtml(info.q_options.get(1).value.replace("<img src=\"", "<img src=\"http://www.quizhub.example/static/tiku/jsjky")));
                if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")){
                    info.q_options.get(1).keystate=true;
                }
            }
            if(info.q_options.size()>2) {
                title_question_title_c.setText(Html.fromHtml(info.q_options.get(2).value.replace("<img src=\"", "<img src=\"http://www.quizhub.example/static/tiku/jsjky")));
                if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")){
                    info.q_options.get(2).keystate=true;
                }
            }
            if(info.q_options.size()>3) {
                title_question_title_d.setText(Html.fromHtml(info.q_options.get(3).value.replace("<img src=\"", "<img src=\"http://www.quizhub.example/static/tiku/jsjky")));
                if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")){
                    info.q_options.get(3).keystate=true;
                }
            }
            // The fifth option row is shown only when there are five options. Its text is set
            // without Html.fromHtml, unlike the other four.
            if(info.q_options.size()>4) {
                ll_question_content_option_E.setVisibility(View.VISIBLE);
                title_question_title_e.setText(info.q_options.get(4).value.replace("<img src=\"", "<img src=\"http://www.quizhub.example/static/tiku/jsjky"));
                if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")){
                    info.q_options.get(4).keystate=true;
                }
            }else{
                ll_question_content_option_E.setVisibility(View.GONE);
            }
            // With the answer area visible, the full title is shown. When the answer area is gone,
            // as for analysis questions, only the first title line is shown.
            if (!TextUtils.isEmpty(info.title)) {
                if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
                    title_question_title.setText(info.title);
                }else{
                    title_question_title.setText(info.title.split("\n")[0]);
                }
                if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
                    title_question_title_fenxi.setText(info.title.split("\n")[0]);
                }
                if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
                    title_question_title.setText(info.title);
                    title_question_title.setTextColor(Color.BLACK);
                }
            }
            if(!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText(""+info.s_num);
            }
            // MyAnswer is cleared and rebuilt in option order later in this method, so only that
            // final value persists.
            for (QuestionInfo info1 : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info1.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer =DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+ info1.key;
                }
            }
            // Each button takes the chosen or normal look from its option's keystate.
            if(info.q_options.size()>0) {
                if(info.q_options.get(0).keystate){
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                }else{
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if(info.q_options.size()>1) {
                if(info.q_options.get(1).keystate){
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                }else{
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if(info.q_options.size()>2) {
                if(info.q_options.get(2).keystate){
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                }else{
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if(info.q_options.size()>3) {
                if(info.q_options.get(3).keystate){
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                }else{
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            if(info.q_options.size()>4) {
                if(info.q_options.get(4).keystate){
                    title_question_content_option_E.setTextColor(Color.WHITE);
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                }else{
                    title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }
            // All five buttons are made visible whenever there is at least one option. A missing
            // fifth option is hidden through its row instead.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
            title_question_content_option_E.setVisibility(View.VISIBLE);
        }else{
            // A question without options clears every option text and hides every button.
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

        // The header block needs a non-empty number field. Types "1" and "2" get the 单选 and 多选
        // labels. Any other type is treated as an analysis question: the option row and answer
        // area are hidden and the start button for the subjective page is shown.
        if(!TextUtils.isEmpty(info.number)) {
            title_question_page_title.setText(Html.fromHtml(info.title.replace("<img src=\"", "<img src=\"http://www.quizhub.example/static/tiku/jsjky")));
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            String zidingyiStr="";
            String answer_option_3;
            if("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                zidingyiStr=info.s_num + " ， " + info.number + "(单选题) " + info.title;
                answer_option_3="单选";
            }else if("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)){
                zidingyiStr=info.s_num + " ， " + info.number + "(多选题) " + info.title;
                answer_option_3="多选";
            }else{
                zidingyiStr=info.s_num + " ， " + info.number + "(分析题) " + info.title;
                linearlayout_answer_option_1.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                relativelayout_answer_and_expain.setVisibility(View.GONE);
                answer_option_3="分析";
            }
            SpannableString spannableString = new SpannableString(zidingyiStr);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")),(info.s_num + " ， ").length(),info.number.length()+10,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The title font is loaded from the app's assets each time a question with a number is
            // drawn.
            Typeface mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(mTypeFace);
            if(relativelayout_answer_and_expain.getVisibility()==View.VISIBLE){
                title_question_title.setText(info.title);
            }else{
                title_question_title.setText(info.title.split("\n")[0]);
            }
            // For analysis questions, fenxi gets the title with its first line removed. "Q\nbody"
            // puts "Q" in the title and "\nbody" in fenxi. replace removes each copy of that first
            // line, not just the leading one.
            if(relativelayout_answer_and_expain.getVisibility()==View.GONE){
                String title=info.title.split("\n")[0];
                title_question_title_fenxi.setText(info.title.replace(title,""));
            }
            // The book line is "——" plus the number, with the question number appended when s_num
            // is present.
            title_info_question_title.setText(answer_option_3);//选择（单选题）
            title_question_book_title.setText("——"+info.number);
            if(!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText("——"+info.number+"  "+"第"+info.s_num+"题");
            }
        }
        // The explanation tag comes from markers in the text, and later matches win. With no
        // marker the tag is 答案解析; 【干扰排除】 gives 干扰排除; 【答案要点】 or 【参考答案】 override that. For
        // "【参考答案】xyz" the tag is 参考答案 and the shown text "xyz". Each matched marker is removed
        // before display.
        if(!TextUtils.isEmpty(info.explain)){
            String answer_xijie="";
            String tag="";
            answer_xijie=""+info.explain;
            String title=info.explain;
            if(title.contains("【干扰排除】")){
                title=title.replace("【干扰排除】","");
                answer_xijie=""+title;
                tag="干扰排除";
            }else{
                tag="答案解析";
            }
            if(title.contains("【答案要点】")){
                title=title.replace("【答案要点】","");
                answer_xijie=""+title;
                tag="答案要点";
            }
            if(title.contains("【参考答案】")){
                title=title.replace("【参考答案】","");
                answer_xijie=""+title;
                tag="参考答案";
            }
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(tag);
            textview_answer_option_3_expain.setText(Html.fromHtml(answer_xijie.replace("<img src=\"", "<img src=\"http://www.quizhub.example/static/tiku/jsjky")));
        }else{
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }
        // The restore text gets the 题目分析 tag when it carries that marker and 干扰项分析 otherwise, with
        // the marker removed from the shown text.
        if(!TextUtils.isEmpty(info.restore)){
            String answer_xijie="";
            String tag="";
            answer_xijie=""+info.restore;
            String title=info.restore;
            if(title.contains("【题目分析】")){
                title=title.replace("【题目分析】","");
                answer_xijie=""+title;
                tag="题目分析";
            }else{
                tag="干扰项分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc_title.setText(tag);
            textview_answer_option_3_reduc.setText(Html.fromHtml(answer_xijie.replace("<img src=\"", "<img src=\"http://www.quizhub.example/static/tiku/jsjky")));
        }else{
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
        // MyAnswer is rebuilt from keystate in option order. This is the value the option
        // handlers, the answer panel and intoWrongBase start from.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
        if(DataManager.Instance().KaoyanTestinfo.get(number).q_options !=null){
            for(QuestionInfo info1:DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                if(info1.keystate){
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+=info1.key;
                }
            }
        }
        // The answer panel here shows only the correct answer, whatever the selection. The answer
        // and expain handlers replace it with the comparison.
        if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)){
            String quesAnswer="";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
                quesAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            }else{
                quesAnswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(quesAnswer.replace("<img src=\"", "<img src=\"http://www.quizhub.example/static/tiku/jsjky")));
        }
        // Empty names fall back to a default title. The counter shows the 1-based position, so
        // index 4 of 20 reads "name 5/20".
        if(TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)){
            DataManager.Instance().KaoyanBasetitle="历年真题";
        }
        if(TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)){
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name =DataManager.Instance().KaoyanBasetitle;
        }
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name +" "+(number+1)+"/"+DataManager.Instance().KaoyanTestinfo.size());
        // The favourite label reads the same id-keyed value the shoucang handler writes: 2 shows
        // collected.
        if(ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id)==2){
            title_question_content_option_shoucang.setText("已收藏");
        }else{
            title_question_content_option_shoucang.setText("添加收藏");
        }
        // Each draw moves to the next recommended class, wrapping to 0. With three items, the
        // index runs 0, 1, 2, 0.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);
        // Progress is saved under the title extra, not the year-based title. ZuiXinZhuanJie
        // records that title so onCreate can resume it.
        ConfigManager.Instance(mContext).putInt(getIntent().getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", getIntent().getStringExtra("title"));
    }
    /***
     * 跳转到课程详情页
     */
    private void toClassDetils() {
        // Opens course detail for the class at adClassIndex, whose image was loaded most recently.
        // The stats info passed along names this screen, the current question and the stored
        // classdes text. Because the entry at number is read, the list must be loaded.
        Intent intent1 = new Intent(mContext, CourseDetailActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo countInfo = new UserCountInfo();
        countInfo.from_page_code = "KaoyanYearBase";
        countInfo.from_page_name = "心理学考研做题详情";
        countInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        countInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent1.putExtra(UserCountInfo.TYPE_USER, countInfo);
        intent1.putExtra("from_page_code", "KaoyanYearBase");
        intent1.putExtra("from_position_code", "ListView" + number);
        intent1.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent1);
    }
    /**
     * Sends the quesInfo fields set by setData to the server favourite list and shows a toast with
     * the outcome. Network errors are ignored.
     */
    private void addQeFav(){
        ServiceFactory.createService("http://api.quizhub.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone,quesInfo.source_id,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_parent_title,quesInfo.chapter_id,quesInfo.chapter_title,quesInfo.title,quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionFavResponse>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                if(e instanceof UnknownHostException){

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
     * Sends the question with its right answer (ranswer) and the selection (wanswer) to the server
     * wrong list. In this screen only intoWrongBase calls it, and only for a non-empty mismatch.
     */
    private void addQeWrong(){
        ServiceFactory.createService("http://api.quizhub.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone,quesInfo.source_id,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_parent_title,quesInfo.chapter_id,quesInfo.chapter_title,quesInfo.title,quesInfo.ranswer,quesInfo.wanswer,quesInfo.platiform,quesInfo.userfrom,quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionWrongResponse>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                if(e instanceof UnknownHostException){

                }
            }
            @Override
            public void onNext(AddQuestionWrongResponse Response) {
                if (200 == Response.getResult_code()) {
                    CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                } else {
                    CustomToast.showToast(mContext, "添加错题集失败！", 1000);
                }
            }
        });
    }
    /**
     * Removes the question from the server favourite list, identified by phone, question id,
     * chapter ids and the fixed appid. The shoucang handler calls it after the local update.
     */
    private void cancelQeFav(){
        ServiceFactory.createService("http://api.quizhub.example/", ReviewsService.class)
                .cancelQeFav(quesInfo.phone,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionFavResponse>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                if(e instanceof UnknownHostException){

                }
            }
            @Override
            public void onNext(CancelQuestionFavResponse Response) {
                if (200 == Response.getResult_code()) {
                    CustomToast.showToast(mContext, "取消收藏成功！", 1000);
                } else {
                    CustomToast.showToast(mContext, "取消收藏失败！", 1000);
                }
            }
        });
    }
    private void cancelQeWrong(){
        ServiceFactory.createService("http://api.quizhub.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone,quesInfo.question_id,quesInfo.chapter_parent_id,quesInfo.chapter_id,quesInfo.appid)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionWrongResponse>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                if(e instanceof UnknownHostException){

                }
            }
            @Override
            public void onNext(CancelQuestionWrongResponse Response) {
                if (200 == Response.getResult_code()) {
                    CustomToast.showToast(mContext, "取消错题集成功！", 1000);
                } else {
                    CustomToast.showToast(mContext, "取消错题集失败！", 1000);
                }
            }
        });
    }
    /**
     * Reports the outcome of a share prompt for the current question's appid and chapter ids. The
     * codes used here are "0" for a cancelled share, "1" for a completed share, "2" for choosing
     * direct VIP purchase, and "3" for choosing the course route. The response is ignored.
     */
    private void addUserShareRecord(String is_success){
        ServiceFactory.createService("http://www.quizhub.example/", ReviewsService.class).userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,is_success,"cet6","android").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CheckinhereResponse>() {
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
}
