/*
 * Shows one question at a time from the shared list DataManager.Instance().KaoyanTestinfo, and the
 * number field selects which entry is on screen. onCreate reads intent extras and binds views and
 * listeners in findView. It then calls getTestData, which downloads the questions, splits each raw
 * option string into lettered entries and calls setData; setData fills every view from the chosen
 * entry and saves the position. Option taps flip keystate on the entry's q_options and rebuild
 * MyAnswer, while the answer and explanation buttons reveal panels and lock the options through
 * showAswerSelect. For users without VIP or a purchase, the explanation of the first six questions
 * opens only after a share; the share's completion callback writes a per-day key that the
 * explanation handler reads. Favourite, wrong-answer and exercise actions write locally through
 * ZDBHelper and send the shared quesInfo record to remote services.
 */
package com.telnonix.english.cet6.activity.questionbank.tiku;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.politics.SubjectivePagezheng;
import com.telnonix.english.cet6.adapter.other.CardRecyclerViewAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.widget.MixtureTextView;
import com.telnonix.english.cet6.widget.subtitle.TextPage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.telnonix.english.cet6.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.VipInfo;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.squareup.picasso.Picasso;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.util.UIUtils;
import java.text.ParseException;
import android.net.Uri;
import com.telnonix.english.cet6.bean.MyExerInfoResponse;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import java.net.UnknownHostException;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.telnonix.english.cet6.entity.ExamTestResponse;
import android.graphics.Typeface;
import android.text.Spannable;
import java.net.URLDecoder;
import net.nightwhistler.htmlspanner.HtmlSpanner;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.GridLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.bean.AddQuestionFavResponse;
import com.telnonix.english.cet6.bean.AddQuestionWrongResponse;
import com.telnonix.english.cet6.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet6.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet6.bean.CheckinhereResponse;
import com.telnonix.english.cet6.course_video.reading.CetLoginTokenResponse;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.entity.MyClass;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.INetStateReceiver;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.ErrorResponse;
import com.telnonix.english.cet6.protocol.VipInfoRequest;
import com.telnonix.english.cet6.protocol.VipInfoResponse;

/**
 * Holds the view references and per-question state for the question detail screen, and the handler
 * that runs social shares. A completed share toggles the answer and explanation panel and marks
 * the current question as shared.
 *
 * Question detail screen: screen setup, answer-panel and ad handling, and the
 * VIP purchase dialogs.
 *
 * 题库做题详情页：选项、答案、解析、收藏、错题本与左右翻题。
 *
 * Base screen for question details. It shows one entry of DataManager.Instance().KaoyanTestinfo at
 * a time, tracks the selected options, moves between questions and merges answers fetched from the
 * server.
 *
 * Loads the test data over the network, fills in each question's
 * options, and then updates the displayed data and title.
 *
 * Base screen for one question of the list held in DataManager.Instance().KaoyanTestinfo. setData
 * dereferences every view field, mContext and subjective_page, so all of them must be bound before
 * it is first called.
 */
public class TikuDetailBase extends BasisActivity {

    /**
     * Starts empty rather than null, so string use before it is set does not throw.
     * Sent as chapter_parent_title in quesInfo. setData declares a local title that hides this
     * field, so only this.title reaches the record.
     */
    String title = "";

    /**
     * Filled in onCreate from the "position" extra, read as a string first and otherwise as an int
     * turned into text. The values "wrong" and "collection" decide which saved list feeds the
     * screen and make the delete button visible, and the delete handler branches on the same two
     * values.
     */
    String curPosition = "";

    // 课程的ID
    String gpid;
    // 标题ID
    String weid;
    // 播放地址
    String media_url = "";

    /**
     * Key of the question library. It is sent with gettest, it keys the stored session label
     * testTitle in ConfigManager, and it forms the "lastNum:" key under which setData saves the
     * current index.
     */
    String libraryid;
    /**
     * Today's date formatted with day precision only, so it changes once per calendar day. It
     * prefixes the per-day keys for the share unlock and for freeNumber, so both start over on a
     * new day.
     */
    String today;
    //收藏，错题本数据库管理
    ZDBHelper helper;
    /**
     * Set to this in onCreate. The handlers, dialogs, toasts and network callbacks all pass it on,
     * so it must be set before any of them can run.
     */
    private Context mContext;

    /**
     * TextView_title shows the title extra set in onCreate. The two book-title views are cleared
     * in onCreate and in setData; the html one receives the parsed question text, and the other
     * the number label and question index.
     */
    TextView TextView_title;
    TextView title_question_book_title;
    TextView title_question_book_title_html;

    /**
     * Built in findView and started on the swipe container after a horizontal swipe. The left one
     * moves the container out to the right and the right one brings it in from the right, each
     * over 500 ms with an accelerate-decelerate curve.
     */
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;

    // 分享内容
    String shareurl = "";
    /**
     * Share text, title and image chosen from vipid by getdluri. Every branch of handlerImageSpan
     * reads them when a share runs, so getdluri must have run before the first share.
     */
    String sharetext = "";
    String sharetitle = "";
    String shareimg = "";

    // 当前问题数
    int curQuestion = 0;

    // 判断是否要跳转到广告的页面
    /**
     * Kept across setData calls so the banner moves one entry per question shown.
     * adClassIndex indexes DataManager.Instance().myRecoAdClassList in toClassDetils and must be
     * in range there, or get throws.
     */
    int adClassIndex = 0;

    // 当前问题ID
    /**
     * Index into DataManager.Instance().KaoyanTestinfo for the question on screen. topQuestion and
     * nextQuestion keep it within 0 to size - 1.
     * The setData parameter of the same name hides this field, so setData never reads or writes
     * it.
     * number indexes DataManager.Instance().KaoyanTestinfo. toClassDetils and addUserShareRecord
     * call get(number) with no bounds check, so the list must hold an entry at this index before
     * either runs.
     */
    /*当前题目下标*/
    int number = 0;

    /**
     * vipid picks the share content in getdluri, the classid of the purchase page, and the id sent
     * with exercise, favourite, wrong-answer and purchase-record requests.
     */
    //单科会员的课程id
    String vipid = "16";

    // 判断是否已经购买
    String is_buy = "0";

    /**
     * The popup's backdrop view. initPupWindow binds it, and a tap on it dismisses the popup if it
     * is showing.
     */
    LinearLayout image_scale_rll;

    /**
     * Session label sent with exercise records and with getExer, so saved answers are grouped per
     * session. onCreate reuses the label stored under libraryid when resuming at a question past
     * the first; otherwise it builds a new one from the current timestamp, a space and libraryid,
     * and stores it.
     */
    String testTitle = "";

    //题目
    MixtureTextView title_question_title;
    /*图*/
    ImageView title_question_title_img;
    /**
     * Shows an image loaded from the explain field when that field holds an http address. setData
     * sizes it like the title image.
     */
    ImageView title_question_title_expain;
    //上一题/下一题栏，主观题获得焦点时隐藏
    LinearLayout linearlayout_shangxia;

    // 问题
    TextPage title_question_title_a;
    /**
     * The option text views. For types 1 and 2 setData fills them from q_options through
     * HtmlSpanner; for type 3 only the first two get fixed true and false labels.
     */
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    // 控制问题的选择id
    //选择题选项
    Button title_question_content_option_A;
    /**
     * Option buttons B to E. Each click handler reads q_options at its own index, 1 to 4, and acts
     * only when the list is long enough to hold that index.
     */
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    // 问题E
    LinearLayout ll_question_content_option_E;

    // 答案的部分************************************************
    Button title_question_content_option_answer;
    /**
     * Reveal buttons for the answer and the explanation, plus a button whose label comes from the
     * stored class description and whose tap opens the recommended course at adClassIndex.
     */
    Button title_question_content_option_expain;
    Button title_question_content_option_vipinfo;

    /**
     * The first of these reveals the answer buttons and offers the wrong-answer book, the second
     * toggles is_collection on the current entry, and the third's handler calls intoWrongBase.
     */
    Button title_question_content_option_tijiao;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_share;

    //显示分析
    LinearLayout ll_answer_option_3_reduc;
    /**
     * Panel holding the formatted correct-answer text. The answer button, the explanation button
     * and share completion toggle its visibility.
     */
    LinearLayout ll_answer_option_3_answer;
    TextView textview_answer_option_3_answer;
    //推荐课程的布局
    LinearLayout ll_item_answer_option_3_class;
    LinearLayout ll_item_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    //题目解析
    TextView textview_answer_option_3_expain_html;
    LinearLayout relativelayout_answer_and_expain;

    /**
     * Row of option buttons. setData shows it for question types 1, 2 and 3 and hides it for every
     * other type.
     */
    LinearLayout linearlayout_answer_option_1;

    // 支付小课堂的广告
    ImageView ad_class_image;

    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * Test record taken from DataManager.Instance().curTestInfo in onCreate. Its time field
     * selects the matching entries of the wrong-answer list, and it is passed with the question to
     * every saveWrongTestInfo call.
     */
    TestInfo mTestInfo;


    /**
     * Wait dialog shown by the delete handler. getTestData's callbacks and getClasspayrecord also
     * close it when they finish.
     */
    Dialog mDialog;
    MixtureTextView title_question_title_fenxi;
    MixtureTextView title_question_title_fenxi2;

    LinearLayout ll_item_answer_option_4_class;
    MixtureTextView title_question_title_cai1_num;

    /**
     * Shown only when the screen was opened with "wrong" or "collection". Its tap removes the
     * current question from that list and redraws.
     */
    Button btn_title_delete;

    //主观题页面
    private SubjectivePagezheng subjective_page;

    //手势左右滑动内容
    RelativeLayout title_question_content_relativelayout;

    /**
     * Opens a dialog that refreshes either the single-subject purchase record or the full VIP
     * state.
     */
    Button btn_title_vip;

    /**
     * Grid of question numbers. initPupWindow builds it once and smallImgClick shows it; choosing
     * a cell jumps to that question.
     */
    PopupWindow popupWindow;

    TextView title_question_page_title;

    /**
     * Receives the 1-based index of the question on screen; setData writes it next to the total in
     * tv_sum_num.
     */
    TextView tv_num;

    // 屏幕的宽度
    int screenwidth;

    /**
     * Shows the type label that setData chooses from the entry's type.
     */
    TextView tv_type;
    TextView title_info_question_title;

    /**
     * Scrolled by the runnable after the answer or explanation is revealed, so the panel below the
     * question comes into view.
     */
    ScrollView my_ScrollView;
    // 切换上一题和当亲的
    Button btn_title_left;
    /**
     * Opens the app page dialog built by DialogThridUtils.
     */
    Button btn_title_right;

    //顶部，按钮
    Button btn_title;
    /*手势滑动坐标*/
    private float mPosX;
    /**
     * Finger position at ACTION_DOWN. The ACTION_UP branch subtracts it from the last ACTION_MOVE
     * position to measure the swipe.
     */
    private float mPosY;
    /**
     * -1 means no move has been recorded yet.
     * -1 is the starting value. These are read only after a MOVE has set them, because UP checks
     * move first.
     */
    private float mCurPosX = -1, mCurPosY = -1;
    /**
     * Set by ACTION_MOVE and cleared on every ACTION_UP, so a plain tap with no move never counts
     * as a swipe.
     */
    boolean move = false;
    /**
     * Main-thread handler used only to post the scroll runnable with a short delay.
     */
    Handler handler = new Handler();
    /**
     * Vertical pixel offset the runnable scrolls to; the horizontal offset is always 0.
     * 800 is used only until an answer or analysis tap replaces it with the question title's
     * height.
     */
    int HIGH_SCROLL = 800;
    /**
     * Adapter of the popup grid. It is created with the list object present when initPupWindow
     * runs, and smallImgClick rebinds it to the current list.
     */
    CardRecyclerViewAdapter mAdapter;
    /**
     * Row holding the add-to-wrong-book button. The answer and explanation handlers show it only
     * when a chosen answer differs from the correct one, and setData hides it again.
     */
    LinearLayout ll_start_to_do;
    Button btn_start_to_do;
    RecyclerView recycleview_layout;


    /**
     * Previous and next controls. The image and the text on each side call topQuestion or
     * nextQuestion.
     */
    ImageView ig_kaoyan_left;
    TextView tv_kaoyan_left;

    ImageView ig_kaoyan_right;
    TextView tv_kaoyan_right;

    /**
     * Shows the position as current over total, and its parent row opens the question-number grid.
     */
    TextView tv_kaoyan_kefu;
    LinearLayout ll_kaoyan_kefu;

    // 跳转发送过来的跳转id
    String pid;

    // 开通提示的时间
    String endvip;

    /**
     * Created up front so the field is never null before question data arrives.
     * This one instance carries isfav, isright and wanswer for whichever question was acted on
     * last. Each field is overwritten before it is sent.
     * A single record reused for every question; each setData call overwrites its fields in place.
     * quesInfo is created eagerly, so the request methods can read its fields before any question
     * is loaded. Those fields may still be unset at that point.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    // 滚动到 HIGH_SCROLL 的位置
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // HIGH_SCROLL is read when the runnable runs, so the scroll uses the value set just
            // before the runnable was posted.
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    /**
     * Banner with a fixed image. A tap plays media_url for VIP or purchased users and opens the
     * purchase dialogs for everyone else.
     */
    ImageView ad_class_image_4;
    /**
     * Selects which share target the next unlock offer names, from 1 to 5, matching the what codes
     * of handlerImageSpan. onCreate reads it from the per-day key, the explanation handler wraps
     * it back to 1, and each share offer increments and saves it.
     */
    int freeNumber = 1;
    /**
     * Counts taps on the two buttons that call intoWrongBase. The hint toast appears only while
     * the count is 1, that is on the first tap.
     */
    int wrongNumber = 1;


    /**
     * Runs a share for message codes 1 to 5: QZone, QQ, WeChat Moments, WeChat and Sina Weibo.
     * Every target's completion callback toggles the answer and explanation panels, records a
     * successful share, and writes 1 under today plus the question's appid, chapter_id and
     * chapter_parent_id. A cancel records "0", and errors are ignored.
     */
    final Handler handlerImageSpan = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:

                    // QZone takes a title link and a site link, and both use shareurl so the
                    // shared card opens the same page.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText(sharetext);
                    sp.setTitleUrl(shareurl); // 标题的超链接
                    sp.setTitle(sharetitle);
                    sp.setImageUrl(shareimg);
                    sp.setSite("shareurl");
                    sp.setSiteUrl(shareurl);
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            // 回调信息，可以在这里打印
                        }

                        // The panels flip on completion. If the explanation is open, it closes and
                        // the options unlock; if not, both panels open and the options lock with
                        // the correct letters drawn green.
                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                            if ((ll_answer_option_3_reduc.getVisibility()) == View.VISIBLE) {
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
                            // 用户分享记录
                            addUserShareRecord("1");
                            // This is the same key the explanation handler builds to test the
                            // unlock. For example, today plus appid "10", chapter_id "5" and
                            // chapter_parent_id "2" ends in "1052". The value 1 lets the
                            // explanation of the first six questions of that chapter open for the
                            // rest of the day.
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            // ConfigManager stores the flag, so it survives leaving the screen and
                            // lasts until today changes.
                            ConfigManager.Instance(mContext).putInt(key, 1);

                        }

                        public void onCancel(Platform arg0, int arg1) {
                            // A cancel only records "0" and writes no key, so the explanation
                            // stays locked.
                            addUserShareRecord("0");
                        }
                    });

                    // share returns at once. The listener set above runs later, when the platform
                    // reports back.
                    qzone.share(sp);

                    break;
                case 2:

                    sp = new Platform.ShareParams();
                    sp.setText(sharetext);
                    sp.setTitleUrl(shareurl); // 标题的超链接
                    sp.setTitle(sharetitle);
                    sp.setImageUrl(shareimg);

                    sp.setSite("shareurl");
                    sp.setSiteUrl(shareurl);
                    // The variable keeps its earlier name but now holds the QQ platform, so this
                    // share goes to QQ.
                    qzone = ShareSDK.getPlatform(QQ.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            // 回调信息，可以在这里打印
                        }

                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                            if ((ll_answer_option_3_reduc.getVisibility()) == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                // 类型为1时才显示答案
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            // 用户分享记录
                            addUserShareRecord("1");
                            String key = today + DataManager.Instance().KaoyanTestinfo
                                    .get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });

                    qzone.share(sp);

                    break;
                case 3:

                    sp = new Platform.ShareParams();
                    // Builds a web-page share that carries an image bitmap, text, title, url and
                    // image url.
                    Bitmap shareIcon = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    //2、设置分享内容
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(shareIcon);
                    sp.setText(sharetext);
                    sp.setTitle(sharetitle);
                    sp.setUrl(shareurl);
                    sp.setImageUrl(shareimg);
                    //3、获取平台对象
                    Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                    wechatMoments.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                            if ((ll_answer_option_3_reduc.getVisibility()) == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                // 类型为1时才显示答案
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            // 用户分享记录
                            addUserShareRecord("1");
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1,
                                            Throwable arg2) {

                        }
                    });
                    //4、执行分享
                    wechatMoments.share(sp);
                    break;
                // Same as the Moments branch, but sent to the WeChat platform, with the same
                // completion and cancel handling.
                case 4:
                    sp = new Platform.ShareParams();
                    shareIcon = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    //2、设置分享内容
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(shareIcon);
                    sp.setText(sharetext);
                    sp.setImageUrl(shareimg);
                    sp.setTitle(sharetitle);
                    sp.setUrl(shareurl);
                    //3、获取平台对象
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                            if ((ll_answer_option_3_reduc.getVisibility()) == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                // 类型为1时才显示答案
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            // 用户分享记录
                            addUserShareRecord("1");
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(Platform arg0, int arg1,
                                            Throwable arg2) {

                        }
                    });
                    //4、执行分享
                    wechat.share(sp);
                    break;


                // The Weibo share builds a local image path under knapp/cet6/audio. It uses
                // external storage when that is mounted and the data directory otherwise, creating
                // each missing folder level in turn.
                case 5:

                    // 微博单独处理 处理图片
                    String path = "";
                    File saveFile = null;
                    // MEDIA_MOUNTED means external storage is present with read and write access.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        path = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        saveFile = new File(path);
                        if (!saveFile.exists()) {
                            saveFile.mkdir();
                        }
                        path = saveFile.toString() + "/cet6";
                        saveFile = new File(path);
                        if (!saveFile.exists()) {

                            saveFile.mkdir();

                        }
                        path = path + "/audio";
                        saveFile = new File(path);
                        if (!saveFile.exists()) {

                            saveFile.mkdir();

                        }

                    } else {

                        // Without mounted storage, the same three folder levels are created under
                        // the data directory.
                        path = Environment.getDataDirectory().toString() + "/knapp";
                        saveFile = new File(path);
                        if (!saveFile.exists()) {
                            saveFile.mkdir();
                        }
                        path = saveFile.toString() + "/cet6";
                        saveFile = new File(path);
                        if (!saveFile.exists()) {

                            saveFile.mkdir();

                        }
                        path = path + "/audio";
                        saveFile = new File(path);
                        if (!saveFile.exists()) {

                            saveFile.mkdir();

                        }
                    }

                    // icon.png in that folder is set as the local image path, together with
                    // shareimg as the image url.
                    path = path + "/icon.png";
                    saveFile = new File(path);
                    if (!saveFile.exists()) {
                        saveFile.delete();
                    }


                    // Weibo gets its own parameter object, sp_1, with only the image and the text
                    // set.
                    Platform.ShareParams sp_1 = new Platform.ShareParams();
                    sp_1.setImageUrl(shareimg);
                    sp_1.setImagePath(path);
                    // Weibo takes a single text, and shareurl is appended to it so the link
                    // travels inside the post.
                    sp_1.setText("#考研# @样例学堂 @样例讲师 我正在用样例学堂考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：" + shareurl);

                    Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
                    wb.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap hashMap) {
                            //分享成功回调
                            if ((ll_answer_option_3_reduc.getVisibility()) == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                // 类型为1时才显示答案
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            // 用户分享记录
                            addUserShareRecord("1");
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            //分享失败回调
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            //取消分享回调
                            addUserShareRecord("0");
                        }
                    });
                    // The listener above applies the same panel toggle and share record as the
                    // other targets.
                    wb.share(sp_1);

                    break;
            }
        }
    };

    TextView tv_sum_num;

    /**
     * Last VIP record returned by GetVipInfo. It is replaced only when that record's end_time
     * parses.
     */
    public VipInfo vi=new VipInfo();
    /**
     * Shows toasts by result code: 0 for an active VIP, with the end date when endvip is set; 1
     * for a non-member, followed by the VIP dialog; 2 for a network failure; and 3 or 4 for
     * success or failure of the favourite and wrong-answer requests.
     */
    Handler handler2 = new Handler()
    {
        @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            // endvip is filled only by GetVipInfo on an active record; without it a general member
            // message is shown.
            case 0:
                if (TextUtils.isEmpty(endvip)) {
                    CustomToast.showToast(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!", 3000);
                } else {
                    CustomToast.showToast(mContext, "您的VIP有效期至："+endvip, 3000);
                }
                break;
            // Besides the toast, opens the VIP purchase window with this screen's page code and
            // name.
            case 1:
                CustomToast.showToast(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!", 3000);
                DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail", "听力真题详情", mContext, true, true);
                break;
            case 2:
                CustomToast.showToast(mContext, "网络异常", 1000);
                break;
            case 3:
                CustomToast.showToast(mContext, "添加成功！", 1000);
                break;
            case 4:
                CustomToast.showToast(mContext, "添加失败！", 1000);
                break;
            default:
                break;
        }
    }
    };

    /**
     * The order in onCreate matters. Extras and vipid come first, then getdluri for the share
     * content, the session label, findView to bind views, an optional early setData for saved
     * lists, and finally getTestData, which replaces the list when the download succeeds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_tiku_layout);

        mContext = this;

        Intent intent = getIntent();

        // title first receives the weid extra; the "title" extra overwrites it a few lines below.
        title = intent.getStringExtra("weid");

        pid = intent.getStringExtra("pid");
        weid = intent.getStringExtra("weid");

        // vipid comes from DataManager, so getdluri has to run after this assignment to pick the
        // share content for it.
        vipid = DataManager.Instance().vipid ;
        gpid = intent.getStringExtra("gpid");
        libraryid = intent.getStringExtra("libraryid");
        getdluri();


        // For example, a string extra "wrong" is used as it is, and an int extra 3 becomes "3".
        // With neither extra, the int default 0 gives "0", which matches no special branch.
        curPosition = intent.getStringExtra("position") != null ? intent.getStringExtra("position") : "" + intent.getIntExtra("position", 0);

        // Both counters start at the requested index, and number selects the entry setData shows.
        number = curQuestion = intent.getIntExtra("curQuestion", 0);

        mTestInfo = DataManager.Instance().curTestInfo;

        title = intent.getStringExtra("title");
        // Runs asynchronously. is_buy stays "0" until the purchase record arrives, so an
        // explanation tap before then takes the locked path.
        getClasspayrecord(vipid);
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");//设置日期格式
        SimpleDateFormat df11 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");//设置日期格式
        Date date = new Date(System.currentTimeMillis());
        today = df.format(date);
        // A start index above 0 is treated as resuming the earlier session and keeps its stored
        // label. Starting at 0 always opens a new session.
        if(number>0) {
            testTitle = ConfigManager.Instance(mContext).loadString(libraryid);
        }else  {
            // The label has second precision, so two sessions started in the same second for the
            // same library share a label.
            testTitle = df11.format(date)+" "+libraryid;
            ConfigManager.Instance(mContext).putString(libraryid,testTitle);
        }

        // findView must run before any view field is used, because the setText and visibility
        // calls below rely on it.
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

        TextView_title.setText(""+title);

        // Options and action buttons stay hidden until setData decides what the question type
        // needs.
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
        btn_title_delete.setVisibility(View.GONE);


        if(!TextUtils.isEmpty(curPosition)) {
            if(curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);

                // Entries of AllmWrongTestInfo whose time equals the current test's time are
                // appended to KaoyanTestinfo as it stands.
                for(KaoyanTestInfo ki: DataManager.Instance().AllmWrongTestInfo
                ) {

                    if(mTestInfo.time==ki.time) {
                        DataManager.Instance().KaoyanTestinfo.add(ki);
                    }
                }



                // setData runs only when the list has entries; otherwise the screen waits for
                // getTestData.
                if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
                    setData(number);
                    btn_title.setText(""+title);
                }
            } else if(curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                // KaoyanTestinfo now refers to the same list object as AllmCollectionTestInfo, so
                // a change made through either name shows in both.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;


                if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
                    setData(number);
                    btn_title.setText(""+title);
                }

            } else {
                // Other positions draw early only when resuming past the first question and the
                // stored latest title equals this title extra. Otherwise the screen waits for the
                // download.
                String zjtitle =  ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
               if(number > 0) {
                   if(zjtitle.equals(intent.getStringExtra("title"))){
                       btn_title_delete.setVisibility(View.GONE);
                       if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
                           setData(number);

                           btn_title.setText(""+title);
                       }
                   }

               }

            }
        }
        //加载试题
        getTestData();
        // Must run after findView. The grid adapter takes the list object present at this moment.
        initPupWindow();


        // A value below 0 is reset to 1 and saved, so that day's first share offer starts with
        // code 1.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today+"freeNumber");

        if(freeNumber<0) {
            ConfigManager.Instance(mContext).putInt(today+"freeNumber",1);
            freeNumber=1;
        }

        // Screen width stored in preferences, reduced by 90 pixels.
        screenwidth = SPUtils.getScreenWidth("screenWidth", 0);

        screenwidth=screenwidth-90;
        // The stored is_miReview text decides, below, whether the course banner row is shown.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");

        // Shows the first recommended course banner when the list has entries; setData later moves
        // to the next one.
        if(DataManager.Instance().myRecoAdClassList.size()==0) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
            String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
            ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Picasso loads the image asynchronously into the view.
            Picasso.get().load(imgurl).into(ad_class_image);
        }

        // This second check runs after the first one, so the is_miReview flag alone decides the
        // final visibility of the banner row.
        if(is_miReview.contains("9.475.0608")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        }else  {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }



        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
           toClassDetils();
            }
        });

        // The second banner shows a fixed image. Its tap goes through verifyVipinfo with the
        // media_url that setData takes from the current question.
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
       Picasso.get()
                .load("https://video.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png")
                .into(ad_class_image_4);

        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyVipinfo(media_url);
            }
        });

        // Both banners get a 640 by 360 ratio, with the width equal to the stored screen width
        // minus 260 pixels. For a width of 1080 this gives 820 by 820 * 360 / 640 = 461 after
        // integer division. The same LayoutParams object is then given to both banners.
        ViewGroup.LayoutParams lp4 = ad_class_image_4.getLayoutParams();
        int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
        lp4.height = width * 360 / 640;
        lp4.width = width;
        ad_class_image_4.setLayoutParams(lp4);
        ad_class_image.setLayoutParams(lp4);
    }


    /**
     * Starts the player with the given video info and fixed extras for the style, class and id,
     * plus an empty lesson id.
     */
    private void goToPlay(String videoInfo) {
        Intent intent = new Intent(mContext,
                AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", videoInfo);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);

    }

    /**
     * Playback needs either a VIP flag of 1 or is_buy equal to "1"; any other state opens the
     * purchase dialogs.
     */
    private void verifyVipinfo(String videoinfo) {

        if (SettingConfig.Instance(mContext).isVip() == 1|| is_buy.equals("1")) {
            goToPlay(videoinfo);
        } else {
            buyVip();
        }

    }
    /**
     * Shows two dialogs in a row. The first either reminds an existing buyer to refresh through
     * the VIP button or opens the second. The second offers a single-subject purchase, recorded as
     * "3", or the full membership window, recorded as "2". The outer dialog is dismissed right
     * after the inner one is shown.
     */
    private void buyVip() {
        SweetAlertDialog sd = new SweetAlertDialog(mContext, 3);
        sd.setTitleText("购买会员享受会员服务?")
                .setContentText("购买VIP会员，享受VIP会员服务")
                .setCancelText("已经购买过")
                .setConfirmText("现在购买")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        sDialog.dismiss();
                        CustomToast.showToast(mContext, "已经购买了会员同学，通过右上角'VIP'按纽刷新会员，更新VIP会员信息。"+endvip, 3000);
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        new SweetAlertDialog(mContext, 3)
                                .setTitleText("获取VIP使用权限")
                                .setContentText("直接购买VIP会员,还是单科年VIP会员")
                                .setCancelText("单科年会员")
                                .setConfirmText("全平台会员")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {

                                        sDialog.dismiss();
                                        toSingleVipInfo();
                                        addUserShareRecord("3");
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {

                                        sDialog.dismiss();
                                        addUserShareRecord("2");
                                        DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学示例题库做题详情", mContext, true, true);
                                    }
                                })
                                .show();

                        sDialog.dismiss();

                    }
                })
                .show();
    }

    /**
     * Binds every view and attaches all listeners, so fields assigned here stay null until it
     * runs. The click handlers assume setData has already put a valid entry at number.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // 向右移出
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        // 从右侧移入
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);

        title_question_title_img = (ImageView) findViewById(R.id.title_question_title_img);
        title_question_title_expain = (ImageView) findViewById(R.id.title_question_title_expain);
        // FIT_XY stretches each image to the bounds that setData sets later.
        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);


        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_sum_num = (TextView) findViewById(R.id.tv_sum_num);
        tv_type = (TextView) findViewById(R.id.tv_type);


        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        //初始选项样式
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A toggles entry 0 of q_options, and nothing happens when the question has no
        // options.
        title_question_content_option_A.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View mView) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // For type "1", hideButton first clears every option, A included. The toggle
                    // below then always finds A unselected and selects it, so tapping an already
                    // chosen single-choice option keeps it chosen. Other types toggle freely.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // A selected option is drawn with white text on the chosen background; an
                    // unselected one returns to orange on the normal background.
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;

                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;

                    }

                    // MyAnswer ends up rebuilt from the keystate flags in option order. For
                    // example, with A and C selected it becomes "AC".
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (it.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += it.key;
                            }
                        }
                    }

                    // Page statistics record for the tap. from_position_code ends in "_1_0" for A,
                    // and ext7 and ext8 carry the chosen and the correct answers.
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "考研数学做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "考研数学做题详情";
                    //eg.Button_{0} ${index} 0 0
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    mUserCountInfo.from_position_name = "选择答案A";
                    mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    //eg.test_content_detail_action
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    mUserCountInfo.ext5 = "选择答案A";
                    mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(mUserCountInfo);

                }

            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Option B at index 1 follows the same rules as A and acts only when the question has at
        // least two options.
        title_question_content_option_B.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View mView) {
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
                        for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (it.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += it.key;
                            }
                        }

                    }

                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "考研数学做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "考研数学做题详情";
                    //eg.Button_{0} ${index} 0 0
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    mUserCountInfo.from_position_name = "选择答案B";
                    mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    //eg.test_content_detail_action
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    mUserCountInfo.ext5 = "选择答案B";
                    mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(mUserCountInfo);
                }

            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Option C at index 2 acts only when there are at least three options.
        title_question_content_option_C.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View mView) {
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
                        for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (it.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += it.key;
                            }
                        }
                    }

                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "考研数学做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "考研数学做题详情";
                    //eg.Button_{0} ${index} 0 0
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    mUserCountInfo.from_position_name = "选择答案C";
                    mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    //eg.test_content_detail_action
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    mUserCountInfo.ext5 = "选择答案C";
                    mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(mUserCountInfo);
                }

            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Option D at index 3 acts only when there are at least four options.
        title_question_content_option_D.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View mView) {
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
                        for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (it.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += it.key;
                            }
                        }
                    }

                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "考研数学做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "考研数学做题详情";
                    //eg.Button_{0} ${index} 0 0
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    mUserCountInfo.from_position_name = "选择答案D";
                    mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    //eg.test_content_detail_action
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    mUserCountInfo.ext5 = "选择答案D";
                    mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(mUserCountInfo);
                }

            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        // Option E at index 4 acts only when there are at least five options.
        title_question_content_option_E.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View mView) {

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
                        for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (it.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += it.key;
                            }
                        }
                    }
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "考研数学做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "考研数学做题详情";
                    //eg.Button_{0} ${index} 0 0
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    mUserCountInfo.from_position_name = "选择答案E";
                    mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    //eg.test_content_detail_action
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    mUserCountInfo.ext5 = "选择答案E";
                    mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(mUserCountInfo);
                }

            }
        });


        // The question text views are bound here. The option listeners above read them only when
        // tapped, after findView has finished.
        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);

        // btn_title receives the title text after each full redraw.
        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);


        // Logs a back action for the question at number and closes the screen. The log calls
        // get(number), so the list must hold that index.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "考研数学做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "考研数学做题详情";
                //eg.Button_{0} ${index} 0 0
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
                mUserCountInfo.from_position_name = "返回";
                mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                //eg.test_content_detail_action
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                mUserCountInfo.ext5 = "返回";
                mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(mUserCountInfo);
                finish();
            }
        });
        //标题右侧按钮
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // showAppPageWindowDialog declares ParseException. If it is thrown, it is printed and the
        // tap does nothing further.
        btn_title_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {


                try {
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        btn_title_vip = (Button) findViewById(R.id.btn_title_vip);
        // A single-subject refresh calls getClasspayrecord, which updates is_buy. A full-platform
        // refresh calls GetVipInfo, which updates the VIP flag and reports through handler2.
        btn_title_vip.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                new SweetAlertDialog(mContext, 3)
                        .setTitleText("选择需要刷新会员的类型")
                        .setContentText("请选择是单科会员，还是全平台会员:")
                        .setCancelText("单科会员")
                        .setConfirmText("全平台会员")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                getClasspayrecord(vipid);
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                GetVipInfo();
                            }
                        })
                        .show();


            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        // Acts only when curPosition is set. For "wrong" it sets is_wrong to 0, saves through
        // helper and rebuilds the list from wrong-answer entries with the same time. For
        // "collection" it sets is_collection to 0, saves, then points the list at the collection
        // list. A non-empty result redraws the first entry; an empty one closes the screen.
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!TextUtils.isEmpty(curPosition)) {
                    // helper is created inside setData, so this handler depends on setData having
                    // run at least once.
                    mDialog = DialogThridUtils.showWaitDialog(TikuDetailBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {//如果是错题本，把当前题移出错题本
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        //保存到数据库
                        Log.i("KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        // updateWrongTestInfo writes the changed flag of the entry to the local
                        // database.
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        //集合刷新
                        DataManager.Instance().KaoyanTestinfo.clear();
                        // Only entries of the same test, matched by time, go back into the shown
                        // list.
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time) {
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        //保存到数据库
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        //集合刷新
                        DataManager.Instance().KaoyanTestinfo.clear();
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(0);
                        btn_title.setText(title + "");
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


        // Detects horizontal swipes on the question area. For example, a touch down at (100, 200)
        // with a last move at (40, 210) gives dx = -60 and dy = 10, so the horizontal part wins
        // and the left swipe shows the next question with the slide-in animation. A rightward
        // swipe shows the previous question, and moves of 5 pixels or less, or mostly vertical
        // ones, do nothing.
        title_question_content_relativelayout.setOnTouchListener(new OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        //当手指按下的时候
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    }
                    // Only the last MOVE position is kept, so the swipe is measured from DOWN to
                    // the final MOVE rather than to the UP point.
                    case MotionEvent.ACTION_MOVE: {
                        //当手指移动的时候
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        //当手指离开的时候
                        if (move) {
                            float a = mCurPosX - mPosX;
                            float b = mCurPosY - mPosY;
                            if (Math.abs(a) > Math.abs(b)) {

                                if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    //向右滑动
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);

                                } else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    //向左滑动
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                        }
                        move = false;
                        break;
                    }
                }
                // Returning true consumes every touch, so the listener goes on to receive MOVE and
                // UP after DOWN.
                return true;
            }

        });


        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        // Reveals the answer, explanation and favourite buttons, hides itself and the course
        // button, then asks whether to save the question to the wrong-answer book. Confirming runs
        // intoWrongBase.
        title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title_question_content_option_vipinfo.setVisibility(View.GONE);
                title_question_content_option_answer.setVisibility(View.VISIBLE);
                title_question_content_option_expain.setVisibility(View.VISIBLE);
                title_question_content_option_tijiao.setVisibility(View.GONE);
                title_question_content_option_shoucang.setVisibility(View.VISIBLE);
                new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("是否添加到错题本?")
                        .setContentText("添加到错题本，可以方便查询与复习")
                        .setCancelText("不添加")
                        .setConfirmText("添加")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                intoWrongBase();
                            }
                        })
                        .show();
            }
        });
        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        // is_collection 1 means favourited. Removing sends isfav "0" and writes 0 under the
        // question id. Adding saves locally first, and only when that save succeeds does it write
        // 2 and relabel the button; the remote request with isfav "1" is sent either way. quesInfo
        // holds the entry that setData loaded last.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 收藏 / 取消收藏


                if (DataManager.Instance().KaoyanTestinfo.get(number).is_collection == 1) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    quesInfo.isfav = "0";
                    addQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                    quesInfo.isfav = "1";
                    addQeFav();
                }

            }
        });

        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // The button text comes from the stored class description, and its tap opens the course at
        // adClassIndex.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toClassDetils();
            }
        });

        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Rebuilds MyAnswer from keystate, writes the answer text for types 1 and 2, toggles the
        // answer panel and the options lock, records isright, scrolls below the question, logs the
        // tap and sends the exercise record.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (it.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += it.key;
                        }
                    }
                }
                // For example, with answer "a,c" and choices A and C, MyAnswer is "AC", and the
                // answer becomes "AC" after upper-casing and removing commas of both widths. The
                // texts match, so the add-to-wrong-book row stays hidden. With no choice, only the
                // correct answer is shown.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer) && ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))) {
                    String textanswer = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        textanswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer.toUpperCase() + "</font>”";
                    } else {
                        textanswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.toUpperCase() + "</font>”" + "<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer.toUpperCase().replace(",", "").replace("，", "") + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.toUpperCase().equals(DataManager.Instance().KaoyanTestinfo.get(number).answer.toUpperCase().replace(",", "").replace("，", ""))) {
                            ll_start_to_do.setVisibility(View.VISIBLE);
                        } else {
                            ll_start_to_do.setVisibility(View.GONE);
                        }
                    }
                    textanswer = "3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) ? DataManager.Instance().KaoyanTestinfo.get(number).answer : textanswer;
                    textview_answer_option_3_answer.setText(Html.fromHtml(textanswer));
                }

                // Opening the answer panel always closes the explanation panel, and the options
                // lock until it is closed again.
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

                // isright compares the stored answer with MyAnswer exactly as they are, without
                // upper-casing or removing commas. For answer "B" and choice B it is "1".
                // addQeWrong reads it later.
                if (DataManager.Instance().KaoyanTestinfo.get(number).answer.equals(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                    quesInfo.isright = "1";//1正确，0错误
                } else {
                    quesInfo.isright = "0";//1正确，0错误
                }
                // The 200 ms delay lets the newly shown panel be laid out before the scroll runs.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);

                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "考研数学做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "考研数学做题详情";
                //eg.Button_{0} ${index} 0 0
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                mUserCountInfo.from_position_name = "正确答案";
                mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                //eg.test_content_detail_action
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                mUserCountInfo.ext5 = "正确答案";
                mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(mUserCountInfo);
                // wanswer is set just before the request, so addQeExercise sends this question's
                // choice.
                quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.toUpperCase();


                addQeExercise();


            }
        });

        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Applies the same answer text and row logic as the answer button, then toggles the
        // explanation panel. Users without VIP or a purchase go through the share gate below and
        // return early.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 查看解析
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (it.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += it.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer) && ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))) {
                    String textanswer = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        textanswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer.toUpperCase() + "</font>”";
                    } else {
                        textanswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.toUpperCase() + "</font>”" + "<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer.toUpperCase().replace(",", "").replace("，", "") + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.toUpperCase().equals(DataManager.Instance().KaoyanTestinfo.get(number).answer.toUpperCase().replace(",", "").replace("，", ""))) {
                            ll_start_to_do.setVisibility(View.VISIBLE);
                        } else {
                            ll_start_to_do.setVisibility(View.GONE);
                        }
                    }
                    textanswer = "3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) ? DataManager.Instance().KaoyanTestinfo.get(number).answer : textanswer;
                    textview_answer_option_3_answer.setText(Html.fromHtml(textanswer));
                }

                // 非VIP且未购买：需今日分享后才可查看前6题的解析
                if (SettingConfig.Instance(mContext).isVip() != 1 && !is_buy.equals("1")) {
                    String mToFreeString = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + "" + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + "" + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    // Only indexes 0 to 5 can be unlocked by sharing. Once unlocked, the tap
                    // toggles the panels the same way the share callback does.
                    if (ConfigManager.Instance(mContext).loadInt(mToFreeString) == 1 && number < 6) {
                        // 今日已分享，可以查看解析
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
                        // Wraps freeNumber into the range 1 to 5. A value of 6 after five offers
                        // becomes 1, and so does 0.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String mToFreeTiShi = "";
                        // The message names the target in the same order as the handlerImageSpan
                        // codes, so the text matches the share that will run.
                        switch (freeNumber) {
                            case 1:
                                mToFreeTiShi = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                mToFreeTiShi = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                mToFreeTiShi = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                mToFreeTiShi = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                mToFreeTiShi = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            default:
                                mToFreeTiShi = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // Questions from index 6 onward go straight to the purchase dialogs, with
                        // no share offer.
                        if (number < 6) {
                            new SweetAlertDialog(mContext, 3)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(mToFreeTiShi)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The share runs for the current freeNumber. The
                                            // counter then moves on and is saved under today's
                                            // key, so the next offer names the next target.
                                            sDialog.dismiss();
                                            //分享
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber += 1;
                                            ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Buying from this dialog records "2" before the
                                            // purchase dialogs open.
                                            addUserShareRecord("2");
                                            buyVip();
                                        }
                                    })
                                    .show();
                        } else {
                            buyVip();
                        }
                    }
                    // Gated users stop here, so the panel toggle, scroll and log below run only
                    // for VIP or purchased users.
                    return;
                }

                // For VIP or purchased users, both panels open together whatever the question
                // type.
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
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "考研数学做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "考研数学做题详情";
                //eg.Button_{0} ${index} 0 0
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                mUserCountInfo.from_position_name = "解析";
                mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                //eg.test_content_detail_action
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                mUserCountInfo.ext5 = "解析";
                mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(mUserCountInfo);
            }
        });
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // Calls intoWrongBase, as the add-to-wrong-book button does. The hint toast appears on the
        // first tap only.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (wrongNumber == 1) {
                    Toast.makeText(mContext, "温馨提示：通过加入错题按纽把错题添加到错题本", 2).show();
                }
                intoWrongBase();
                wrongNumber += 1;
            }
        });


        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        tv_kaoyan_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                topQuestion();
            }
        });
        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                topQuestion();
            }
        });
        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                nextQuestion();
            }
        });
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                nextQuestion();
            }
        });


        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        // Opens the question-number grid anchored to the counter text.
        ll_kaoyan_kefu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                smallImgClick(tv_kaoyan_kefu, "choice");
            }
        });

        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);

        ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);//显示分析
        textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);


        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
        textview_answer_option_3_expain_html = (TextView) findViewById(R.id.textview_answer_option_3_expain_html);

        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);

        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
        ll_start_to_do.setVisibility(View.GONE);
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);

        // The subjective page starts hidden and receives its two parts from each setData call.
        subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //加入错题本
                if (wrongNumber == 1) {
                    Toast.makeText(mContext, "温馨提示：通过加入错题按纽把错题添加到错题本", 2).show();
                }
                intoWrongBase();
                wrongNumber += 1;

            }
        });

        // The previous/next bar is hidden while the subjective page has focus and returns when
        // focus leaves it.
        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    linearlayout_shangxia.setVisibility(View.GONE);
                } else {
                    linearlayout_shangxia.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Rebuilds MyAnswer from keystate and compares it with the answer after removing ASCII commas.
     * For answer "A,B" with A and B chosen, both sides are "AB", so is_wrong becomes 2; a
     * different non-empty choice gives 1; with no choice nothing is saved locally. The remote
     * wrong-answer request is sent in every case, with isright as the answer button last set it.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate == true) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }
        }
        String wrongs = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");

        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(wrongs)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }

    /**
     * 设置按钮状态
     *
     * @param flag TRUE锁定检查点正确答案 FALSE未锁定
     */
    private void showAswerSelect(boolean flag) {
        // When unlocked (false), options become tappable and show only the user's choices. When
        // locked (true), options stop responding, choices are drawn selected, and every letter
        // found in answer is then drawn green on top. For example, with MyAnswer "B" and answer
        // "C", B shows selected, C green and the rest normal.
        if (!flag) {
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
     * Moves to the previous question. At index 0 it stays and redraws; otherwise it records the
     * choice on the current entry, logs it, decrements number and redraws. Both panels close
     * either way.
     */
    private void topQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        // Does nothing beyond re-enabling the options while the list is null or empty.
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == 0) {
                Toast.makeText(TikuDetailBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate == true) {
                            // Keys are prepended here, so with A and then C selected the result is
                            // "CA". setData rebuilds MyAnswer in option order for the question it
                            // loads.
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "考研数学做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "考研数学做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                info.from_position_name = "上一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "上一题";// 跳转动作
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;// 当前题序
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;// 用户答案
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;// 正确答案
                UIUtils.setPageStatslog(info);
                // Pre-decrement: number changes before setData reads it, so the field and the
                // screen stay in step.
                setData(--number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * Mirror of topQuestion. It stops at the last index, size - 1, and otherwise increments number
     * before redrawing.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(TikuDetailBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "考研数学做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "考研数学做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                info.from_position_name = "下一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "下一题";// 跳转动作
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;// 当前题序
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;// 用户答案
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;// 正确答案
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
     * 去名师答疑
     */
    private void toTeacherQuestions() {
        // Non-VIP users get the purchase dialogs instead. With VIP it logs the action and opens a
        // QQ chat with the stored "kefuqq" number, falling back to the first entry of
        // listSystemInfo, which therefore must exist.
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            buyVip();
            return;
        }
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (info.keystate == true) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            UserCountInfo info = new UserCountInfo();
            info.page_code = "KaoyanYearBase";
            info.page_name = "考研数学做题详情";
            info.from_page_code = "KaoyanYearBase";
            info.from_page_name = "考研数学做题详情";
            info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
            info.from_position_name = "名师答疑";
            info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            info.content_type = "test_content_detail_action";
            info.ext1 = "" + DataManager.Instance().PageStats_year;
            info.ext2 = "" + DataManager.Instance().PageStats_title;
            info.ext3 = "" + DataManager.Instance().PageStats_index;
            info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            info.ext5 = "名师答疑";// 跳转动作
            info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;// 当前题序
            info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;// 用户答案
            info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;// 正确答案
            UIUtils.setPageStatslog(info);

            if (UIUtils.isQQClientAvailable(mContext)) {
                final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 重置选项按钮并清除选中状态
     */
    private void hideButton() {
        // Resets all five option buttons to the unselected look and clears keystate for each index
        // the options list holds. For a two-option question only indexes 0 and 1 are cleared.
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
     * 从服务器同步用户的做题记录
     */
    private void getMyExerData() {
        // Downloads the user's saved answers for this session label and copies each one onto the
        // entries whose question_id equals its testid, marking them read. It runs after setData,
        // so the current screen is not redrawn with the merged answers; an entry picks them up the
        // next time setData loads it.
        String ph = ConfigManager.Instance(mContext).loadString("phone");
        ServiceFactory.createService("http://www.exambank.example/", ReviewsService.class)
                .getExer(ph, vipid, testTitle, "0", "1000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyExerInfoResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(MyExerInfoResponse Response) {
                        // Each returned record is compared with every entry, so the cost grows
                        // with records times entries. When several records share a testid, the
                        // last one in the response wins.
                        if (200 == Response.getResult_code()) {
                            for (int i = 0; i < Response.getInfo().size(); i++) {
                                for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.size(); j++) {
                                    if (Response.getInfo().get(i).testid.equals(DataManager.Instance().KaoyanTestinfo.get(j).question_id)) {
                                        DataManager.Instance().KaoyanTestinfo.get(j).MyAnswer = Response.getInfo().get(i).uanswer;
                                        DataManager.Instance().KaoyanTestinfo.get(j).isread = 1;
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Requests the questions for weid and libraryid, replaces the shared list with the response,
     * builds the options and draws the entry at number.
     */
    private void getTestData() {
        final ReviewsService mService = ServiceFactory.createService("http://www.api-host.example/", ReviewsService.class);

        mService.gettest(weid, libraryid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExamTestResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An unknown host leaves the wait dialog open; any other error closes it.
                        if (e instanceof UnknownHostException) {
                        } else {
                            DialogThridUtils.closeDialog(mDialog);
                        }
                    }

                    @Override
                    public void onNext(ExamTestResponse Response) {
                        // A non-200 code or an empty list keeps the current list and screen. The
                        // dialog closes in both cases.
                        if (200 == Response.getResult_code() && Response.getInfo() != null && Response.getInfo().size() > 0) {
                            // The list object is replaced, so anything still holding the old
                            // object, such as the grid adapter, keeps the old data until it is
                            // rebound.
                            DataManager.Instance().KaoyanTestinfo = Response.getInfo();

                            for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                // Options are rebuilt from scratch, which requires each entry's
                                // q_options list to be non-null.
                                DataManager.Instance().KaoyanTestinfo.get(i).q_options.clear();
                                String qOption = DataManager.Instance().KaoyanTestinfo.get(i).q_option;
                                String type = DataManager.Instance().KaoyanTestinfo.get(i).type;
                                // Strip the serialized-array wrapper and split into the single options
                                String cleaned = qOption.replace("a:4:{&&&&", "").replace("a:2:{&&&&", "").replace("a:5:{&&&&", "").replace("\";", "").replace("}", "");
                                // Example: a two-option string made of the "a:2:{&&&&" prefix,
                                // then <p>yes</p>"; then &&&& then <p>no</p>"; then } becomes
                                // "<p>yes</p>&&&&<p>no</p>" after the removals. The split gives
                                // two parts, which lose their <p> tags and become A = "yes" and B
                                // = "no".
                                String parts[] = cleaned.split("&&&&");
                                for (int j = 0; j < parts.length; j++) {
                                    QuestionInfo options = new QuestionInfo();
                                    options.appid = DataManager.Instance().KaoyanTestinfo.get(i).weid;
                                    options.question_id = DataManager.Instance().KaoyanTestinfo.get(i).question_id;
                                    options.value = parts[j].replace("<p>", "");
                                    options.value = options.value.replace("</p>", "");

                                    // Keys A to E are assigned by position, and a sixth or later
                                    // part gets no key here.
                                    if (j == 0) {
                                        options.key = "A";
                                    }
                                    if (j == 1) {
                                        options.key = "B";
                                    }
                                    if (j == 2) {
                                        options.key = "C";

                                    }
                                    if (j == 3) {
                                        options.key = "D";
                                    }
                                    if (j == 4) {
                                        options.key = "E";
                                    }
                                    DataManager.Instance().KaoyanTestinfo.get(i).q_options.add(options);
                                }
                            }
                            // number comes from the intent and must be below the downloaded list
                            // size.
                            setData(number);
                            // Saved answers are fetched only when resuming past the first
                            // question, which matches the case where the session label is reused.
                            if (number > 0) {
                                getMyExerData();
                            }
                            btn_title.setText(title + "");
                        }

                        DialogThridUtils.closeDialog(mDialog);

                    }

                });
    }

    // Fills the views for the chosen question: resets the widgets, loads the title, options,
    // explanation and answer text, sets images and ad banners, and saves the last position.
    public void setData(final int number) {

        // Every text view is cleared first, so nothing from the previous question stays visible
        // while the background parses finish.
        textview_answer_option_3_expain_html.setText("");
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        tv_num.setText("");
        tv_sum_num.setText("");
        tv_type.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        title_question_book_title_html.setText("");

        // Buttons return to the state of an unanswered question: answer, explanation and favourite
        // visible; course, share and submit hidden.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.VISIBLE);
        title_question_content_option_expain.setVisibility(View.VISIBLE);
        title_question_content_option_share.setVisibility(View.GONE);
        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.VISIBLE);
        ll_start_to_do.setVisibility(View.GONE);
      // The list must hold an entry at number, or get throws before any view is filled.
      final KaoyanTestInfo mKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
      
        // Full-width parentheses, entity spaces and escaped quotes in the title are normalised in
        // place on the shared entry, so repeated calls find nothing left to change.
        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("（", "(");
        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("）", ")");

        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("&nbsp;", " ");
        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("&amp;nbsp;", " ");

        mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("&amp;quot;", "\"");

       DataManager.Instance().curKaoyanTestInfo = mKaoyanTestInfo;

        // The number label gets the same full-width to ASCII parenthesis change, in place on the
        // entry.
        mKaoyanTestInfo.number = mKaoyanTestInfo.number.replace("）", ")").replace("（", "(");
        if(mKaoyanTestInfo.number.contains("(二)")) {
        	
        	
        }else if(mKaoyanTestInfo.number.contains("(三)")) {
        	
        	
        }
        
      HtmlSpanner htmlSpanner1 = new HtmlSpanner();

      // Doubled paragraph tags, plain or escaped, are removed before the blank marker is replaced.
      // For example "(&lt;p&gt;)" becomes a blank of six underscores, and newlines become <br>
      // because the HTML parse would otherwise collapse them.
      String title = mKaoyanTestInfo.title.replace("<p><p>", "").replace("&lt;p&gt;&lt;p&gt;", "");
      String finalQTitle = title.replace("(&lt;p&gt;)", "______").replace("\n", "<br>");
      // HtmlSpanner parses off the main thread and runOnUiThread hands the result to the view, so
      // the view fills a moment after setData returns.
      new Thread(new Runnable() {
      @Override
      public void run() {
        final Spannable spannablet1 = htmlSpanner1.fromHtml(finalQTitle);
        runOnUiThread(new Runnable() {
        @Override
        public void run() {
          title_question_book_title_html.setText(spannablet1);
          // An escaped title such as "&lt;b&gt;" comes out of the first parse as literal "<b>"
          // text. The displayed plain text is therefore parsed a second time so those tags take
          // effect.
          if(mKaoyanTestInfo.title.contains("&lt;")){
          //loading显示时不显示tv
          title_question_book_title_html.setVisibility(View.INVISIBLE);
          // The first result's plain text is parsed again, and the view stays invisible until the
          // second result is set.
          String html = title_question_book_title_html.getText().toString();
          HtmlSpanner htmlSpanner = new HtmlSpanner();
          String finalQTitle = html.replace("\n", "<br>");
          new Thread(new Runnable() {
          @Override
          public void run() {
            final Spannable spannablet1 = htmlSpanner.fromHtml(finalQTitle);
            runOnUiThread(new Runnable() {
            @Override
            public void run() {
              title_question_book_title_html.setText(spannablet1);
              title_question_book_title_html.setVisibility(View.VISIBLE);
            }
          });
        }
      }).start();

              }

            }
          });
        }
      }).start();

        HtmlSpanner htmlSpanner2 = new HtmlSpanner();

        // The explanation is URL-decoded only when it holds escaped markup. URLDecoder turns '+'
        // into a space; text with a '%' not followed by two hex digits is kept undecoded.
        final String finalQTitle2 = (mKaoyanTestInfo.explain.contains("&lt;")?decodeExplain(mKaoyanTestInfo.explain):mKaoyanTestInfo.explain).replace("\n", "<br>");
        // Parses the explanation on a background thread and sets it on the main thread, like the
        // title.
        new Thread(new Runnable() {
        @Override
        public void run() {
          final Spannable spannablet2 = htmlSpanner2.fromHtml(finalQTitle2);
          runOnUiThread(new Runnable() {
          @Override
          public void run() {
            textview_answer_option_3_expain_html.setText(spannablet2);

            // The check uses the original explain text, not the decoded one, so only escaped
            // source text takes the second pass.
            if(mKaoyanTestInfo.explain.contains("&lt;")){
              //loading显示时不显示tv
              textview_answer_option_3_expain_html.setVisibility(View.INVISIBLE);
              // Before the second parse, a double line break is inserted ahead of each marker
              // string, so each section starts as its own paragraph.
              String html = textview_answer_option_3_expain_html.getText().toString();
              html=html.replace("【干扰项","<br><br>【干扰项");
              html=html.replace("本题考查","<br><br>本题考查");
              html=html.replace("选项A，","<br><br>选项A，");
              html=html.replace("选项B，","<br><br>选项B，");
              html=html.replace("选项C，","<br><br>选项C，");
              html=html.replace("选项D，","<br><br>选项D，");
              HtmlSpanner htmlSpanner2 = new HtmlSpanner();

              final String finalQTitle3 = html.replace("\n", "<br>");
              new Thread(new Runnable() {
              @Override
              public void run() {
                final Spannable spannablet3 = htmlSpanner2.fromHtml(finalQTitle3);
                  runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    textview_answer_option_3_expain_html.setText(spannablet3);
                    textview_answer_option_3_expain_html.setVisibility(View.VISIBLE);
                  }
                 });
                }
             }).start();

            }

          }
        });
      }
      }).start();

         // media_url follows the entry. An address containing "http" shows the video banner and is
         // kept for verifyVipinfo; anything else hides the banner and clears media_url.
         if (mKaoyanTestInfo.media_url.contains("http")) {
             ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
             media_url = mKaoyanTestInfo.media_url;

         } else {
             ll_item_answer_option_4_class.setVisibility(View.GONE);
             media_url = "";
         }

        // The intent supplies the "title" extra used as a key at the end of this method.
        Intent it = getIntent();

        if (mKaoyanTestInfo.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = mKaoyanTestInfo.media_url;

        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

        // The subjective page receives the entry's two parts whatever the question type.
        subjective_page.UpdateQuestion(mKaoyanTestInfo.question1, mKaoyanTestInfo.question2);


       // quesInfo is refilled for this question. chapter_parent_title takes the screen's title
       // field, and wanswer is cleared until an answer or wrong-answer action sets it.
       quesInfo.chapter_parent_id = mKaoyanTestInfo.chapter_parent_id;
       quesInfo.chapter_parent_title = this.title;
       quesInfo.chapter_id = mKaoyanTestInfo.chapter_id;
       quesInfo.chapter_title = "";
       quesInfo.title = mKaoyanTestInfo.title;
       quesInfo.platiform = "android";
        quesInfo.userfrom="cet6_"+DataManager.Instance().channel+"_9.475.0608";
       quesInfo.appid = "10401";
       quesInfo.ranswer = mKaoyanTestInfo.answer;
       quesInfo.wanswer = "";
       quesInfo.weid = weid;
       quesInfo.phone = SPUtils.getPhone("phone", "");
        quesInfo.uid = SPUtils.getUserId("user_id","");
       quesInfo.source_id = mKaoyanTestInfo.id;
       quesInfo.question_id = mKaoyanTestInfo.question_id;
       quesInfo.test_type = mKaoyanTestInfo.type;
        quesInfo.userfrom="cet6_"+DataManager.Instance().channel+"_9.475.0608";

        // helper is created lazily on the first setData. The delete, favourite and wrong-answer
        // handlers use it and depend on that first call.
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }

        // The entry is marked read and saved locally every time it is shown.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

        // A null MyAnswer becomes "", so the contains checks below cannot throw.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        }

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");

                // One parser instance serves every option thread started below.
                HtmlSpanner htmlSpanner = new HtmlSpanner();

        // Types "1" and "2" show lettered options, "3" uses A and B as true and false, and any
        // other type hides the options.
        if ((mKaoyanTestInfo.type.equals("1")) || mKaoyanTestInfo.type.equals("2")) {

                        if (mKaoyanTestInfo.q_options != null) {

                            if (mKaoyanTestInfo.q_options.size() > 0) {
              // Upper-case <P> tags and newlines are removed from the option text before the parse
              // on a background thread.
              final String finalQTitleA = mKaoyanTestInfo.q_options.get(0).value.replace("<P>","").replace("</P>","").replace("\n","");
              new Thread(new Runnable() {
              @Override
              public void run() {
                final Spannable spannablea = htmlSpanner.fromHtml(finalQTitleA);
                runOnUiThread(new Runnable() {
                public void run() {
                  title_question_title_a.setText(spannablea);
                  if(finalQTitleA.contains("<P>")){
                    //loading显示时不显示tv
                    title_question_title_a.setVisibility(View.INVISIBLE);
                    String html = title_question_title_a.getText().toString();
                    HtmlSpanner htmlSpannerqa = new HtmlSpanner();

                    final String finalqa = html.replace("<P>","").replace("</P>","").replace("\n","");
                    new Thread(new Runnable() {
                    @Override
                    public void run() {
                      final Spannable spannabletqa = htmlSpannerqa.fromHtml(finalqa);
                      runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        title_question_title_a.setText(spannabletqa);
                        title_question_title_a.setVisibility(View.VISIBLE);
                      }
                    });
                  }
                }).start();


                  }
                }
              });
                }
            }).start();
                                // keystate is set to true for letters found in MyAnswer, such as
                                // those merged from the server, and is never cleared here, so
                                // earlier selections stay.
                                if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                            mKaoyanTestInfo.q_options.get(0).keystate = true;
                                }
                            }


                            // Same steps as option A, for index 1 and the letter B.
                            if (mKaoyanTestInfo.q_options.size() > 1) {
              final String finalQTitleB = mKaoyanTestInfo.q_options.get(1).value.replace("<P>","").replace("</P>","").replace("\n","");
              new Thread(new Runnable() {
              @Override
              public void run() {
                final Spannable spannableb = htmlSpanner.fromHtml(finalQTitleB);
                runOnUiThread(new Runnable() {
                public void run() {
                  title_question_title_b.setText(spannableb);
                  if(finalQTitleB.contains("<P>")){
                    //loading显示时不显示tv
                    title_question_title_b.setVisibility(View.INVISIBLE);
                    String html = title_question_title_b.getText().toString();
                    HtmlSpanner htmlSpannerqb = new HtmlSpanner();

                    final String finalqb = html.replace("<P>","").replace("</P>","").replace("\n","");
                    new Thread(new Runnable() {
                    @Override
                    public void run() {
                      final Spannable spannabletqb = htmlSpannerqb.fromHtml(finalqb);
                      runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        title_question_title_b.setText(spannabletqb);
                        title_question_title_b.setVisibility(View.VISIBLE);
                      }
                    });
                  }
                }).start();


                  }
                }
              });
                }
            }).start();
                                if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                            mKaoyanTestInfo.q_options.get(1).keystate = true;
                                }

                            }

                            // Same steps for index 2 and the letter C.
                            if (mKaoyanTestInfo.q_options.size() > 2) {
              final String finalQTitleC = mKaoyanTestInfo.q_options.get(2).value.replace("<P>","").replace("</P>","").replace("\n","");
              new Thread(new Runnable() {
              @Override
              public void run() {
                final Spannable spannablec = htmlSpanner.fromHtml(finalQTitleC);
                runOnUiThread(new Runnable() {
                public void run() {
                  title_question_title_c.setText(spannablec);
                  if(finalQTitleC.contains("<P>")){
                    //loading显示时不显示tv
                    title_question_title_c.setVisibility(View.INVISIBLE);
                    String html = title_question_title_c.getText().toString();
                    HtmlSpanner htmlSpannerqc = new HtmlSpanner();

                    final String finalqc = html.replace("<P>","").replace("</P>","").replace("\n","");
                    new Thread(new Runnable() {
                    @Override
                    public void run() {
                      final Spannable spannabletqc = htmlSpannerqc.fromHtml(finalqc);
                      runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        title_question_title_c.setText(spannabletqc);
                        title_question_title_c.setVisibility(View.VISIBLE);
                      }
                    });
                  }
                }).start();


                  }
                }
              });
                }
            }).start();
                               if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                            mKaoyanTestInfo.q_options.get(2).keystate = true;
                               }
                            }

                            // Same steps for index 3 and the letter D.
                            if (mKaoyanTestInfo.q_options.size() > 3) {
              final String finalQTitleD = mKaoyanTestInfo.q_options.get(3).value.replace("<P>","").replace("</P>","").replace("\n","");
              new Thread(new Runnable() {
              @Override
              public void run() {
                final Spannable spannabled = htmlSpanner.fromHtml(finalQTitleD);
                runOnUiThread(new Runnable() {
                public void run() {
                  title_question_title_d.setText(spannabled);
                  if(finalQTitleD.contains("<P>")){
                    //loading显示时不显示tv
                    title_question_title_d.setVisibility(View.INVISIBLE);
                    String html = title_question_title_d.getText().toString();
                    HtmlSpanner htmlSpannerqd = new HtmlSpanner();

                    final String finalqd = html.replace("<P>","").replace("</P>","").replace("\n","");
                    new Thread(new Runnable() {
                    @Override
                    public void run() {
                      final Spannable spannabletqd = htmlSpannerqd.fromHtml(finalqd);
                      runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        title_question_title_d.setText(spannabletqd);
                        title_question_title_d.setVisibility(View.VISIBLE);
                      }
                    });
                  }
                }).start();


                  }
                }
              });
                }
            }).start();
                               if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                            mKaoyanTestInfo.q_options.get(3).keystate = true;
                               }
                            }

                            // Same steps for index 4 and the letter E, which also decides whether
                            // the E row is shown.
                            if (mKaoyanTestInfo.q_options.size() > 4) {
              final String finalQTitleE = mKaoyanTestInfo.q_options.get(4).value.replace("<P>","").replace("</P>","").replace("\n","");
              new Thread(new Runnable() {
              @Override
              public void run() {
                final Spannable spannablee = htmlSpanner.fromHtml(finalQTitleE);
                runOnUiThread(new Runnable() {
                public void run() {
                  title_question_title_e.setText(spannablee);
                  if(finalQTitleE.contains("<P>")){
                    //loading显示时不显示tv
                    title_question_title_e.setVisibility(View.INVISIBLE);
                    String html = title_question_title_e.getText().toString();
                    HtmlSpanner htmlSpannerqe = new HtmlSpanner();

                    final String finalqe = html.replace("<P>","").replace("</P>","").replace("\n","");
                    new Thread(new Runnable() {
                    @Override
                    public void run() {
                      final Spannable spannabletqe = htmlSpannerqe.fromHtml(finalqe);
                      runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        title_question_title_e.setText(spannabletqe);
                        title_question_title_e.setVisibility(View.VISIBLE);
                      }
                    });
                  }
                }).start();


                  }
                }
              });
                }
            }).start();
                                // The E row and its button appear only when the question has a
                                // fifth option.
                                ll_question_content_option_E.setVisibility(View.VISIBLE);
                                 title_question_content_option_E.setVisibility(View.VISIBLE);
                                if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                                mKaoyanTestInfo.q_options.get(4).keystate = true;
                                }
                            } else {

                                ll_question_content_option_E.setVisibility(View.GONE);
                                 title_question_content_option_E.setVisibility(View.GONE);
                            }
                        } else {

                            ll_question_content_option_E.setVisibility(View.GONE);
                             title_question_content_option_E.setVisibility(View.GONE);
                        }

            // s_num is shown at first and is replaced below when the number label is non-empty.
            if (!TextUtils.isEmpty(mKaoyanTestInfo.s_num)) {
                title_question_book_title.setText(mKaoyanTestInfo.s_num);
            }


            for (QuestionInfo q : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (q.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + q.key;
                }
            }

            // The colours of A to D follow keystate, while E keeps the look it already had.
            if (mKaoyanTestInfo.q_options.size() > 0) {
                if (mKaoyanTestInfo.q_options.get(0).keystate) {
                     title_question_content_option_A.setTextColor(Color.WHITE);
                     title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                     title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                     title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }

            }

            if (mKaoyanTestInfo.q_options.size() > 1) {
               if (mKaoyanTestInfo.q_options.get(1).keystate) {
                 title_question_content_option_B.setTextColor(Color.WHITE);
                   title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
              } else {
                 title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                   title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
              }

            }

            if (mKaoyanTestInfo.q_options.size() > 2) {
               if (mKaoyanTestInfo.q_options.get(2).keystate) {
                 title_question_content_option_C.setTextColor(Color.WHITE);
                   title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
              } else {
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                   title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
              }

            }

            if (mKaoyanTestInfo.q_options.size() > 3) {
              if (mKaoyanTestInfo.q_options.get(3).keystate) {
                  title_question_content_option_D.setTextColor(Color.WHITE);
                   title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
              } else {
                  title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                   title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
              }

            }

             // For lettered types, A to D are always visible even when fewer options exist; their
             // taps then do nothing.
             title_question_content_option_A.setVisibility(View.VISIBLE);
             title_question_content_option_B.setVisibility(View.VISIBLE);
             title_question_content_option_C.setVisibility(View.VISIBLE);
             title_question_content_option_D.setVisibility(View.VISIBLE);
         } else if (mKaoyanTestInfo.type.equals("3")) {
            title_question_title_a.setText("正确");
            title_question_title_b.setText("错误");
            title_question_title_c.setText("");
            title_question_title_d.setText("");
            title_question_title_e.setText("");
             title_question_content_option_A.setVisibility( View.VISIBLE);
             title_question_content_option_B.setVisibility( View.VISIBLE);
             title_question_content_option_C.setVisibility( View.GONE);
             title_question_content_option_D.setVisibility( View.GONE);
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
        }
        // Picks the label: "1" single choice, "2" multiple choice, "3" true/false, and anything
        // else short answer, which also hides the answer panel and the option row.
        if (!TextUtils.isEmpty(mKaoyanTestInfo.number)) {
            String typeStr = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                typeStr = "单选题";
                String s_num = mKaoyanTestInfo.s_num;
                String number1 = mKaoyanTestInfo.number;
                String eng_content = mKaoyanTestInfo.title;
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                typeStr = "多选题";
                String s_num = mKaoyanTestInfo.s_num;
                String number1 = mKaoyanTestInfo.number;
                String eng_content = mKaoyanTestInfo.title;
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);

            } else if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                typeStr = "判断题";
                linearlayout_answer_option_1.setVisibility(View.VISIBLE);
                String s_num = mKaoyanTestInfo.s_num;
                String number1 = mKaoyanTestInfo.number;
                String eng_content = mKaoyanTestInfo.title;

            } else {
                String s_num = mKaoyanTestInfo.s_num;
                String number1 = mKaoyanTestInfo.number;
                String eng_content = mKaoyanTestInfo.title;

                ll_answer_option_3_answer.setVisibility(View.GONE);
                linearlayout_answer_option_1.setVisibility(View.GONE);
                typeStr = "简答题";
            }
            // Shown 1-based, so index 0 displays "1", next to the list size.
            tv_num.setText((number + 1) + "");
            tv_sum_num.setText("" + DataManager.Instance().KaoyanTestinfo.size());
            tv_type.setText(typeStr);

             title_question_title.textStyle(true);
            // The typeface is loaded from assets on every call.
            Typeface tf=Typeface.createFromAsset(getAssets(),"fonts/SEGOEUI.TTF");
             title_question_title.setTypeface(tf);
            title_info_question_title.setText(typeStr);
             // The label reads as a dash, the number label, two spaces and the question index when
             // s_num is set, and as the dash and number label alone otherwise.
             title_question_book_title.setText("——" + mKaoyanTestInfo.number);
            if (!TextUtils.isEmpty(mKaoyanTestInfo.s_num)) {
                title_question_book_title.setText("——" + mKaoyanTestInfo.number + "  第" + mKaoyanTestInfo.s_num + "题");
            }
        }
        // Picks the explanation heading from markers. If 【干扰排除】 is present the heading starts as
        // that, otherwise as 解题思路; 【答案要点】 then overrides it, and 【参考答案】 sets 解题思路. Text holding
        // both of the first two ends as 答案要点.
        if (!TextUtils.isEmpty(mKaoyanTestInfo.explain)) {
            String explain = mKaoyanTestInfo.explain;
            String s = mKaoyanTestInfo.explain;

            if (s.contains("【干扰排除】")) {
                s = s.replace("【干扰排除】", "");
                explain = "干扰排除";
            } else {
                explain = "解题思路";
            }
            if (s.contains("【答案要点】")) {
                s = s.replace("【答案要点】", "");
                explain = "答案要点";
            }
            if (s.contains("【参考答案】")) {
                s.replace("【参考答案】", "");
                explain = "解题思路";
            }
             textview_answer_option_3_expain_title.setText(explain);
        }
        String r = "";
        if (!TextUtils.isEmpty(mKaoyanTestInfo.restore)) {
            r = mKaoyanTestInfo.restore;
            String s = mKaoyanTestInfo.restore;
            if (s.contains("【题目分析】")) {
                s.replace("【题目分析】", "");
            }
        }
        // MyAnswer is rebuilt in option order from keystate, so a server answer such as "CA" comes
        // out as "AC" once its letters are flagged.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo q : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (q.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + q.key;
                }
            }
        }
        textview_answer_option_3_answer.setText("");
        // Both branches produce only the correct-answer text; the user's choice is added when the
        // answer button is tapped.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)
                    || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                String answer = "";
                if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                    answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                } else {
                    answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                }
                textview_answer_option_3_answer.setText(Html.fromHtml(answer));
            }
        }

                // An answer holding an image tag is rendered through HtmlSpanner on a background
                // thread and replaces the plain text when ready.
                if (mKaoyanTestInfo.answer.contains("img src=")) {
          final String finalAnswer = mKaoyanTestInfo.answer.replace("\n", "<br>");
          new Thread(new Runnable() {
            @Override
            public void run() {
              final Spannable spannablet = htmlSpanner.fromHtml(finalAnswer);
              runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  textview_answer_option_3_answer.setText(spannablet);

                }
              });
            }
          }).start();
        }



        // An empty base title gets the default, and entries without subject_name take it.
        if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {

            DataManager.Instance().KaoyanBasetitle = "历年真题";
        }

        if(TextUtils.isEmpty( DataManager.Instance().KaoyanTestinfo.get(number).subject_name)){
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }

        // Shows the position as current over total; index 2 of 20 gives "3/20".
        tv_kaoyan_kefu.setText((number+1)+"/"+DataManager.Instance().KaoyanTestinfo.size());
        // The favourite label follows is_collection, so it matches the entry each time a question
        // is shown.
        if(DataManager.Instance().KaoyanTestinfo.get(number).is_collection == 1){
             title_question_content_option_shoucang.setText("已收藏");
        }else{
            title_question_content_option_shoucang.setText("添加收藏");
        }

        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
        // The title image is loaded only for values containing "http", and it is sized like the
        // banners: stored width minus 260, at a 640 by 360 ratio.
        if(DataManager.Instance().KaoyanTestinfo.get(number).title_img.contains("http")){
            Picasso.get().load(DataManager.Instance().KaoyanTestinfo.get(number).title_img).into(title_question_title_img);
            ViewGroup.LayoutParams layoutParams = title_question_title_img.getLayoutParams();
            int imgWdith = SPUtils.getScreenWidth("screenWidth",0)-160-100;
            layoutParams.height = imgWdith*360/640;
            layoutParams.width = imgWdith;
            title_question_title_img.setLayoutParams(layoutParams);
        }

        // An explain value containing "http" is also loaded as an image into the explanation image
        // view.
        if(mKaoyanTestInfo.explain.contains("http")){
            Picasso.get().load(mKaoyanTestInfo.explain).into(title_question_title_expain);
            ViewGroup.LayoutParams layoutParams = title_question_title_expain.getLayoutParams();
            int imgWdith = SPUtils.getScreenWidth("screenWidth",0)-160-100;
            layoutParams.height = imgWdith*360/640;
            layoutParams.width = imgWdith;
            title_question_title_expain.setLayoutParams(layoutParams);
        }

        // The banner index moves forward before the banner is shown and wraps at the end. With
        // three courses it goes 1, 2, 0, 1 on successive calls, so the first question shows index
        // 1 after onCreate showed 0.
        if ( DataManager.Instance().myRecoAdClassList.size() == 0) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
            adClassIndex += 1;
            if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
                adClassIndex = 0;
            }
            String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
             ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.get().load(imgurl).into( ad_class_image);
        }

        // The index is saved under "lastNum:" plus libraryid and under the title extra. The title
        // extra becomes the latest title, which onCreate compares against when deciding whether to
        // resume.
        ConfigManager.Instance(mContext).putInt("lastNum:"+libraryid, number);
        ConfigManager.Instance(mContext).putInt(it.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", it.getStringExtra("title"));
    }

    /**
     * Opens the course detail for the banner entry at adClassIndex, started with
     * FLAG_ACTIVITY_NEW_TASK and carrying a statistics record built from the current question's
     * s_num.
     */
    private void toClassDetils() {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.from_page_code = "KaoyanYearBase";
        userCountInfo.from_page_name = "考研数学做题详情";
        userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        userCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    /**
     * Opens a web page in AllAppActivity whose classid query parameter is vipid.
     */
    private void toSingleVipInfo() {
        Intent intent = new Intent(mContext, AllAppActivity.class);
        intent.putExtra("url", "https://www.studyportal.example/site/info_mgt/payClass?test=test&classid=" + vipid);
        intent.putExtra("title", "购买单科年VIP会员");
        startActivity(intent);
    }

    /**
     * Sends the session label, the question, its type, vipid and wanswer. The response and any
     * error are ignored.
     */
    private void addQeExercise() {
        ServiceFactory.createService("https://www.studyportal.example/", ReviewsService.class)
                .addQExercise(quesInfo.weid, quesInfo.uid, quesInfo.phone, testTitle, quesInfo.question_id, quesInfo.test_type, vipid, quesInfo.wanswer, quesInfo.userfrom, "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionWrongResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(AddQuestionWrongResponse Response) {
                    }
                });
    }

    /**
     * Sends isfav as the favourite button last set it. The result toast goes through handler2,
     * with 3 for code 200 and 4 otherwise.
     */
    private void addQeFav() {
        ServiceFactory.createService("https://www.studyportal.example/", ReviewsService.class)
                .addQFav(quesInfo.weid, quesInfo.uid, quesInfo.phone, quesInfo.question_id, quesInfo.test_type, vipid, quesInfo.userfrom, quesInfo.isfav)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(AddQuestionFavResponse Response) {
                        if (200 == Response.getResult_code()) {
                            handler2.sendEmptyMessage(3);
                        } else {
                            handler2.sendEmptyMessage(4);
                        }
                    }
                });
    }

    /**
     * Sends wanswer and isright from quesInfo, with the same result toasts as addQeFav.
     */
    private void addQeWrong() {
        ServiceFactory.createService("https://www.studyportal.example/", ReviewsService.class)
                .addQWrong(quesInfo.weid, quesInfo.uid, quesInfo.phone, quesInfo.question_id, quesInfo.test_type, vipid, quesInfo.wanswer, quesInfo.userfrom, quesInfo.isright)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionWrongResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(AddQuestionWrongResponse Response) {
                        if (200 == Response.getResult_code()) {
                            handler2.sendEmptyMessage(3);
                        } else {
                            handler2.sendEmptyMessage(4);
                        }
                    }
                });
    }

    /**
     * Removes a favourite by weid, phone and question_id, with result toasts through handler2.
     */
    private void cancelQeFav() {
        ServiceFactory.createService("http://www.studyportal-cn.example/", ReviewsService.class)
                .cancelQFav(quesInfo.weid, quesInfo.phone, quesInfo.question_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionFavResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(CancelQuestionFavResponse Response) {
                        if (200 == Response.getResult_code()) {
                            handler2.sendEmptyMessage(3);
                        } else {
                            handler2.sendEmptyMessage(4);
                        }
                    }
                });
    }

    /**
     * Uses the chapter ids and appid that setData put in quesInfo. The toast is shown directly,
     * since observeOn delivers onNext on the main thread.
     */
    private void cancelQeWrong() {
        ServiceFactory.createService("http://www.studyportal-cn.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionWrongResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onCompleted() {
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
     * The is_success values sent by this class are "0" for a cancelled share, "1" for a completed
     * share, "2" for choosing full membership and "3" for choosing a single subject. The method
     * reads the entry at number, so the list must hold it.
     */
    private void addUserShareRecord(String is_success) {
        ServiceFactory.createService("https://www.studyportal.example/", ReviewsService.class)
                .userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                        DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, is_success, "cet6", "android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckinhereResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(CheckinhereResponse Response) {

                    }
                });
    }

    /**
     * Both callers pass vipid, which is also the id the request sends. A 200 reply stores is_buy;
     * "1" shows a toast with the class name, and any other value goes on to check the class price.
     * The wait dialog closes after every reply.
     */
    private void getClasspayrecord(String class_id) {
        ServiceFactory.createService("https://www.studyportal.example/", ReviewsService.class)
                .classpayrecord(SPUtils.getPhone("phone", ""), vipid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetLoginTokenResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(CetLoginTokenResponse bookListResponse) {
                        if (200 == bookListResponse.getResult_code()) {
                            // is_buy is replaced by the server value, which verifyVipinfo and the
                            // explanation gate read afterwards.
                            is_buy = bookListResponse.getInfo().getIs_buy();
                            if (is_buy.equals("1")) {
                                Toast.makeText(mContext, "您已经购买了" + bookListResponse.getInfo().getClass_name(), 3).show();
                            } else {
                                getClassDetils(vipid);
                            }

                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });


    }


    /**
     * 根据vipid设置分享数据
     */
    void getdluri() {
        // Chooses the share url, text, title and image from vipid, and ids matched by no branch
        // fall into the final default set. It has to be called after vipid is assigned.
        if (vipid.equals("2")) {//cet4
            shareurl = "http://www.studyportal.example/apps/cet4.html#";
            sharetext = "英语四级轻松过级";
            sharetitle = "我正在用学霸题库 英语四级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png";
        } else if (vipid.equals("3")) {//cet6
            shareurl = "http://www.studyportal.example/apps/cet6.html#";
            sharetext = "英语六级轻松过级";
            sharetitle = "我正在用学霸题库 英语六级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png";
        } else if (vipid.equals("30") || vipid.equals("50") || vipid.equals("75")) {//考研数学
            shareurl = "http://www.studyportal.example/apps/mathematics.html#";
            sharetext = "考研数学助力上岸";
            sharetitle = "我正在用学霸题库 考研数学 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png";
        } else if (vipid.equals("16")) {//考研政治
            shareurl = "http://www.studyportal.example/apps/politics.html#";
            sharetext = "考研政治助力上岸";
            sharetitle = "我正在用学霸题库 考研政治 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png";
        } else if (vipid.equals("394") || vipid.equals("395") || vipid.equals("396")) {//计算机二级
            shareurl = "http://www.studyportal.example/apps/ncre.html#";
            sharetext = "计算机二级轻松过级";
            sharetitle = "我正在用学霸题库 计算机二级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png";
        } else if (vipid.equals("1424")
                || vipid.equals("1425")
                || vipid.equals("1426")
                || vipid.equals("1427")
                || vipid.equals("1428")
                || vipid.equals("1429")
                || vipid.equals("1430")
                || vipid.equals("1431")
                || vipid.equals("1432")
                || vipid.equals("1433")
                || vipid.equals("1435")
                || vipid.equals("1436")
                ) {//计算机一级
            shareurl = "http://www.studyportal.example/apps/ncre.one.html#";
            sharetext = "计算机一级轻松过级";
            sharetitle = "我正在用学霸题库 计算机一级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/FFB64F1D4F8A4791A64E605F01F7E747-6-2.png";
        } else if (vipid.equals("126")
                || vipid.equals("127")
                ) {//教育学考研
            shareurl = "http://www.studyportal.example/apps/education.html#";
            sharetext = "教育学考研助力上岸";
            sharetitle = "我正在用学霸题库 教育学考研 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png";
        } else if (vipid.equals("90") || vipid.equals("124")) {//法硕考研
            shareurl = "http://www.studyportal.example/apps/jurismaster.html#";
            sharetext = "法硕考研助力上岸";
            sharetitle = "我正在用学霸题库 法硕考研 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png";
        } else if (vipid.equals("133") || vipid.equals("134")) {//医学考研
            shareurl = "http://www.studyportal.example/apps/medical.html#";
            sharetext = "医学考研助力上岸";
            sharetitle = "我正在用学霸题库 医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png";
        } else {
            shareurl = "http://www.studyportal.example/apps/kaoyan.html#";
            sharetext = "考研英语助力上岸";
            sharetitle = "我正在用学霸题库 考研英语 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.studyportal.example/image/default/8B24142AF36F4EF89660BE36FE7178E4-6-2.png";
        }
    }


    /**
     * 初始化popwindow
     */
    public void initPupWindow() {

        // The popup covers the whole screen, and a tap on the backdrop dismisses it.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pub_selectmath_pupwindow_layout, null);
        recycleview_layout = contentView.findViewById(R.id.recycleview_layout);

        image_scale_rll = contentView.findViewById(R.id.image_scale_rll);
        View view = contentView.findViewById(R.id.image_scale_rll);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // The adapter gets the list object present now. getTestData later assigns a new list, so
        // smallImgClick rebinds the adapter before each show.
        mAdapter = new CardRecyclerViewAdapter(mContext, DataManager.Instance().KaoyanTestinfo);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is checked against the current list size before it becomes number,
                // so a grid showing an older list cannot select an index past the end.
                if (DataManager.Instance().KaoyanTestinfo != null
                        && DataManager.Instance().KaoyanTestinfo.size() > position) {
                    number = position;
                    setData(number);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

// 定义网格布局管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        recycleview_layout.setLayoutManager(gridLayoutManager);
        recycleview_layout.setNestedScrollingEnabled(false);
        recycleview_layout.setAdapter(mAdapter);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // The popup is focusable and accepts outside touches. The transparent background drawable
        // lets a tap outside the content dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00);
        popupWindow.setBackgroundDrawable(dw);

    }

    /**
     * popwindow 小图片点击的方法
     */
    public void smallImgClick(View view, String url) {
        // Rebinds the adapter to the list now held in DataManager and shows the popup at the top
        // centre of the window that holds view.
        mAdapter.setNewData(DataManager.Instance().KaoyanTestinfo);
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Loads the VIP state and reports it to handler2:
     * 0 = active, 1 = expired, 2 = request failed.
     */
    private void GetVipInfo() {
        // Asks the VIP service about the stored phone. On result "200" it parses end_time as
        // yyyy-MM-dd, which gives midnight at the start of that day, and compares it with now, so
        // an end_time equal to today's date is already earlier than now and counts as expired. An
        // active record sets the VIP flags, saves end_time and formats endvip.
        final String phone = ConfigManager.Instance(mContext).loadString("phone");
        VipInfoRequest VipInfoRequest = new VipInfoRequest(phone);
        ClientSession.Instace().asynGetResponse(VipInfoRequest,
                new IResponseReceiver() {

                    public void onResponse(BaseHttpResponse rsp,
                                           BaseHttpRequest req, int rspCookie) {
                        VipInfoResponse resp = (VipInfoResponse) rsp;
                        if (resp.result.equals("200")) {
                            Date curDate = new Date(System.currentTimeMillis());
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date endTime = formatter.parse(resp.vi.end_time);
                                vi = resp.vi;
                                if (endTime.getTime() >= curDate.getTime()) {
                                    SettingConfig.Instance(mContext).setVip(1);
                                    SPUtils.setIsVipe("is_vip", true);
                                    ConfigManager.Instance(mContext).putString("endtime", resp.vi.end_time);
                                    // endvip uses the same date pattern as end_time and is shown
                                    // by handler2 code 0.
                                    endvip = formatter.format(endTime.getTime());
                                    handler2.sendEmptyMessage(0);
                                } else {
                                    SettingConfig.Instance(mContext).setVip(0);
                                    SPUtils.setIsVipe("is_vip", false);
                                    handler2.sendEmptyMessage(1);
                                }
                            } catch (ParseException e) {
                                // When end_time does not parse, no message is sent, so nothing is
                                // shown and vi keeps its earlier value.
                                e.printStackTrace();
                            }

                        } else if (resp.result.equals("400")) {
                            // Result "400" and every other code report the same network message,
                            // code 2.
                            handler2.sendEmptyMessage(2);

                        } else {
                            handler2.sendEmptyMessage(2);
                        }
                    }
                },
                null,
                new INetStateReceiver() {
                    @Override
                    public void onSend(BaseHttpRequest req, int rspCookie, int sendSize) {
                    }

                    @Override
                    public void onStartSend(BaseHttpRequest req, int rspCookie, int dataLen) {
                    }

                    @Override
                    public void onStartRecv(BaseHttpRequest req, int rspCookie, int dataLen) {
                    }

                    @Override
                    public void onRecv(BaseHttpRequest req, int rspCookie, int recvSize) {
                    }

                    @Override
                    public void onConnected(BaseHttpRequest req, int rspCookie) {
                    }

                    public void onCancel(BaseHttpRequest req, int rspCookie) {
                    }

                    public void onNetError(final BaseHttpRequest req,
                                           final int rspCookie, ErrorResponse error) {
                        // A transport error also reports code 2.
                        handler2.sendEmptyMessage(2);
                    }

                    public void onStartConnect(BaseHttpRequest req, int rspCookie) {

                    }

                    @Override
                    public void onSendFinish(BaseHttpRequest req, int len) {
                    }

                    @Override
                    public void onRecvFinish(BaseHttpRequest req, int rspCookie) {
                    }

                });
    }

    /**
     * Loads the class list for classId. When the first entry's price equals the literal "0.01", it
     * sets is_buy to "1" and shows a toast, which opens the paid features for this screen. An
     * empty id sends nothing.
     */
    private void getClassDetils(String classId ){
        if (!TextUtils.isEmpty(classId)) {
            final ReviewsService service_classDetil = ServiceFactory.createService("http://api.example/", ReviewsService.class);
            service_classDetil.loadCetClassList(classId,SPUtils.getPhone("phone", "")).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BannerClassDataResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof UnknownHostException) {
                            }
                        }

                        @Override
                        public void onNext(BannerClassDataResponse bookListResponse) {
                            int resultCode = bookListResponse.getResult_code();
                            if(200==resultCode && bookListResponse.getInfo()!=null  &&  bookListResponse.getInfo().size()>0 ){
                                String real_price = ((MyClass) bookListResponse.getInfo().get(0)).price;
                                if(real_price.equals("0.01")){
                                    is_buy = "1";
                                    if(is_buy.equals("1")){
                                        Toast.makeText(mContext, "本题库已限时免费，做题，看解析都免费，感谢大家的使用与喜爱！", 3).show();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    private void initHelpData(){

    }

    /**
     * Decodes with the one-argument URLDecoder.decode, which uses the platform default charset.
     * For example "%3Cb%3E" becomes "<b>", while "50%" throws IllegalArgumentException, so the
     * input comes back unchanged.
     */
    private String decodeExplain(String s) {
        try {
            return URLDecoder.decode(s);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }


}
