package com.telnonix.english.cet6.activity.questionbank.tiku;

import android.annotation.SuppressLint;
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
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.util.UIUtils;
import java.text.ParseException;
import android.net.Uri;
import com.telnonix.english.cet6.bean.MyTikuInfoResponse;
import com.telnonix.english.cet6.entity.MyTikuInfo;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import java.net.UnknownHostException;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.graphics.Typeface;
import android.text.Spannable;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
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
import com.telnonix.english.cet6.bean.CancelQuestionFavResponse;
import com.telnonix.english.cet6.bean.CancelQuestionWrongResponse;
import com.telnonix.english.cet6.bean.CheckinhereResponse;
import com.telnonix.english.cet6.course_video.reading.CetLoginTokenResponse;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.INetStateReceiver;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.ErrorResponse;
import com.telnonix.english.cet6.protocol.VipInfoRequest;
import com.telnonix.english.cet6.protocol.VipInfoResponse;

/**
 * Base screen for question detail pages. It holds the view references, per-question state and the
 * share handler. The share callbacks read KaoyanTestinfo at index number, so that list and index
 * must stay in step with the question on screen.
 *
 * Shows question details for one of three lists, chosen by the "type" extra. It also shows a
 * course advert panel and a VIP-gated video image.
 *
 * Shows one question taken from DataManager.Instance().KaoyanTestinfo at index number. Every
 * handler reads that list when it fires, so number must be a valid index whenever any button is
 * tapped. Otherwise get throws IndexOutOfBoundsException.
 *
 * Question detail screen for one shared list of questions, held in
 * DataManager.Instance().KaoyanTestinfo. Every method reads and writes the entry at number, so
 * number must be a valid index whenever one of them runs.
 *
 * Base activity for the question detail screen. It holds the views that setData fills for one
 * entry of DataManager.Instance().KaoyanTestinfo and reads and writes that shared entry directly.
 *
 * Shared base for question-detail screens. It holds the current question index, the VIP class id,
 * and the popup grid used to jump between questions.
 */
public class TikuOptDetailBase extends BasisActivity {

    /**
     * Share link, body text and title used by the handlerImageSpan cases. getdluri fills these and
     * shareimg from vipid in onCreate, so they stay empty strings until that call.
     */
    String shareurl = "";
    String sharetext = "";
    String sharetitle = "";

    String shareimg = "";
    /**
     * Dialog that getClasspayrecord hands to DialogThridUtils.closeDialog when the pay-record
     * reply arrives.
     */
    Dialog mDialog;
    /**
     * Set to this activity at the start of onCreate, before findView, the listeners or any network
     * reply can use it for toasts, dialogs and ConfigManager lookups.
     */
    private Context mContext;


    /**
     * Scrolled by runnable to HIGH_SCROLL a short moment after the answer or explanation panel is
     * toggled.
     */
    ScrollView my_ScrollView;

    TextView TextView_title;


    // 教材页码
    TextView title_question_page_title;
    /**
     * Container of the option rows; setData shows it for types "1", "2" and "3" and hides it for
     * other types, but only when the entry's number text is non-empty.
     */
    LinearLayout linearlayout_answer_option_1;
    LinearLayout relativelayout_answer_and_expain;
    LinearLayout ll_question_content_option_E;
    LinearLayout ll_item_answer_option_3_expain;
    /**
     * Course advert panel holding ad_class_image; onCreate sets its first visibility and every
     * setData call sets it again from the size of myRecoAdClassList.
     */
    LinearLayout ll_item_answer_option_3_class;

    /**
     * Video panel holding ad_class_image_4; setData shows it only when the entry's media_url
     * contains "http".
     */
    LinearLayout ll_item_answer_option_4_class;
    /**
     * Explanation panel. Its visibility is the toggle state that the explanation button and every
     * share callback read: VISIBLE means the next toggle hides it and unlocks the options, GONE
     * means the next toggle shows it.
     */
    LinearLayout ll_answer_option_3_reduc;
    // 上一题、下一题
    LinearLayout ll_kaoyan_kefu;
    /**
     * Answer text. setData writes the green correct-answer line for types "1" and "2", and the
     * answer and explanation buttons rewrite it so that it also shows the user's picks.
     */
    TextView textview_answer_option_3_answer;
    /**
     * Action row: tijiao reveals answer, explanation and favourite; shoucang toggles the
     * favourite; answer and expain toggle their panels; share files the question into the wrong
     * book; vipinfo opens the advertised course.
     */
    Button title_question_content_option_vipinfo, title_question_content_option_tijiao, title_question_content_option_expain,
            title_question_content_option_shoucang, title_question_content_option_answer, title_question_content_option_share;
    /**
     * Option buttons A to E stand for q_options indices 0 to 4; each click handler checks the list
     * size before touching its index, so a visible button past the last option ignores taps.
     */
    Button title_question_content_option_A, title_question_content_option_B,
            title_question_content_option_C, title_question_content_option_D,
            title_question_content_option_E;

    /**
     * Swipe area: its touch listener turns a horizontal drag into a previous or next move and
     * plays the matching slide animation.
     */
    RelativeLayout title_question_content_relativelayout;
    MixtureTextView title_question_title, title_question_title_fenxi, title_question_title_fenxi2;
    ImageView title_question_title_img, title_question_title_expain;

    ImageView ig_kaoyan_left, ig_kaoyan_right, ad_class_image, ad_class_image_4;
    TextView textview_answer_option_3_expain_title, textview_answer_option_3_expain_html, tv_kaoyan_left, tv_kaoyan_right,
            tv_kaoyan_kefu, title_question_book_title_html, title_question_book_title, title_info_question_title;
    /**
     * btn_start_to_do removes the question from the wrong book when type is "2" and otherwise
     * files it like the share button; btn_title_vip refreshes VIP state.
     */
    Button btn_title, btn_title_vip, btn_start_to_do, btn_title_left, btn_title_right, btn_title_delete;
    LinearLayout ll_start_to_do, linearlayout_shangxia, ll_answer_option_3_answer, image_scale_rll;

    /**
     * Created lazily by setData. The favourite button and intoWrongBase call it without a null
     * check, so they rely on setData having rendered at least one question.
     */
    ZDBHelper helper;
    //每个考试的对象
    TestInfo mTestInfo;
    ArrayList<QuestionInfo> mQuestionInfo;
    /**
     * Must stay non-null, because nextQuestion calls equals on it. The default "" falls through to
     * sequential practice.
     */
    //类型 1收藏 2错题 其他顺序做题
    String type = "";
    RecyclerView recycleview_layout;
    /**
     * Adapter of the jump grid; it is built over the KaoyanTestinfo list object and rebound to
     * that list each time the grid is opened.
     */
    CardRecyclerViewAdapter mAdapter;
    PopupWindow popupWindow;
    /**
     * URL handed to verifyVipinfo when the video cover is tapped; setData sets it from the entry's
     * media_url or resets it to an empty string.
     */
    String media_url = "";

    /**
     * Advanced after each successful list page load.
     */
    int curPage = 1;
    int index = 0;
    int curQuestion = 0;
    //	adimg
    //myRecoAdClassList 中要打开的课程位置
    int adClassIndex = 0;
    TextView tv_sum_num, tv_num, tv_type;
    /**
     * Date text in the "yyyy年MM月dd日" pattern, set once in onCreate. It prefixes the free-share
     * counter key and the per-chapter share-unlock keys, so a new date makes both look up fresh
     * keys.
     */
    String today;
    /**
     * This is the index of the current question in KaoyanTestinfo. It also drives the free-access
     * limit, which is index below 6.
     * Zero-based index into DataManager.Instance().KaoyanTestinfo. Navigation keeps it between 0
     * and size - 1.
     * setData takes a parameter with the same name and stores its clamped value back here.
     */
    //题号
    //当前题目在 KaoyanTestinfo 中的位置
    int number = 0;
    // Incremented by each setData call; parse results carrying an older value are dropped.
    int setDataSeq = 0;
    /**
     * Expiry date text set by GetVipInfo and shown in the handler2 case 0 toast and in the
     * already-bought toast of buyVip; it is null until GetVipInfo succeeds.
     */
    String endvip;
    /**
     * The "16" default is replaced in onCreate by DataManager's vipid before getdluri, the
     * pay-record query and the list requests read it.
     */
    String vipid = "16";
    /**
     * Becomes "1" once getClasspayrecord reports a paid class; the explanation gate and
     * verifyVipinfo call equals on it, so it must stay non-null.
     */
    String is_buy = "0";
    /**
     * Saved screen width minus a 90 px margin, set in onCreate.
     */
    int screenwidth;
    /**
     * Option text views for A to E; setData fills them with HTML parsed off the UI thread, or with
     * 正确/错误 for true-false questions.
     */
    TextPage title_question_title_e, title_question_title_d, title_question_title_c, title_question_title_b,
            title_question_title_a;


    /**
     * Free-text answer page. findView hides it and marks it as writing type, setData feeds it
     * question1 and question2, and its focus changes hide or show the arrow bar.
     */
    private SubjectivePagezheng subjective_page;

    /**
     * Touch start (mPosX, mPosY) and latest move point (mCurPosX, mCurPosY) of the current drag.
     */
    private float mPosX, mPosY, mCurPosX = -1.0F, mCurPosY = -1.0F;
    /**
     * True once ACTION_MOVE has arrived since the last ACTION_UP, so a tap without movement never
     * switches question.
     */
    boolean move;


    /**
     * Main-thread handler that only posts runnable, 200 ms after an answer or explanation toggle.
     */
    Handler handler = new Handler();
    /**
     * Vertical scroll target in pixels for the runnable below. It is not scaled by screen density,
     * so the same value covers less of a high-density screen.
     * The initial scroll target is 800 px. It is replaced by the question stem height each time
     * the answer or explanation button is tapped.
     */
    int HIGH_SCROLL = 800; //这是要滚动的实际坐标 自己按照测试调试 随意试用
    /**
     * wanswer is refreshed from the current pick each time intoWrongBase runs.
     * One instance is reused for every question. setData overwrites its fields each time, and
     * chapter_title and wanswer are always reset to "".
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    MixtureTextView title_question_title_cai1_num;
    // 切题动画
    private Animation myAnimation_Translate_left;
    /**
     * Slide animations built in findView: the left one carries the content out to the right on a
     * previous-question swipe, the right one brings it in from the right on a next-question swipe.
     */
    private Animation myAnimation_Translate_right;

    /**
     * Reads HIGH_SCROLL when it runs, not when it is posted, so the value set just before
     * postDelayed is the one used.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };


    /**
     * Which share platform the gate dialog offers next, from 1 to 5 in the order of the
     * handlerImageSpan cases. Persisted under today + "freeNumber" and clamped to 1..5 before each
     * use.
     */
    int freeNumber = 1;
    /**
     * Counts wrong-book taps in this activity; the hint toast appears only while it is 1, that is
     * on the first tap.
     */
    int wrongNumber = 1;


    // Shares the question to QZone (1), QQ (2), WeChat Moments (3), WeChat (4) or Sina Weibo (5)
    @SuppressLint("HandlerLeak")
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is the freeNumber sent by the explanation gate dialog, so values 1 to 5
            // pick the platform and any other value shares nothing.
            switch (msg.what) {
                case 1:
                    // QZone receives the text, title, title link, remote image and site link;
                    // shareurl serves as both the title link and the site link.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText(sharetext);
                    sp.setTitleUrl(shareurl);
                    sp.setTitle(sharetitle);
                    sp.setImageUrl(shareimg);
                    sp.setSite("shareurl");
                    sp.setSiteUrl(shareurl);
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }

                        // On success the explanation is toggled open or closed, the share is
                        // recorded as "1", and the unlock key today + appid + chapter_id +
                        // chapter_parent_id is set to 1. The explanation button reads that same
                        // key as is_gift, so questions of that chapter with index below 6 open
                        // their explanation directly for the rest of the day.
                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                            // In this QZone callback the answer row is shown together with the
                            // explanation for every question type; the other four platforms show
                            // it only for type "1".
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            // The key is built from the entry at number when the callback fires,
                            // so if the user moved to another question while sharing, the unlock
                            // is stored for that question's chapter.
                            String key_share = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key_share, 1);
                        }

                        // A cancelled share is reported to the server as "0"; errors report
                        // nothing and leave the explanation closed.
                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });

                    qzone.share(sp);
                    break;
                case 2:

                    // QQ receives the same parameters as QZone.
                    Platform.ShareParams sp2 = new Platform.ShareParams();
                    sp2.setText(sharetext);
                    sp2.setTitleUrl(shareurl);
                    sp2.setTitle(sharetitle);
                    sp2.setImageUrl(shareimg);
                    sp2.setSite("shareurl");
                    sp2.setSiteUrl(shareurl);
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(new PlatformActionListener() {

                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }

                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                // The answer row opens only for single-choice entries (type "1");
                                // multiple-choice entries open the explanation alone.
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String key_share = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key_share, 1);
                        }

                        public void onCancel(Platform arg0, int arg1) {

                            addUserShareRecord("0");
                        }
                    });

                    qq.share(sp2);
                    break;
                case 3:

                    // WeChat Moments and WeChat receive a web-page share with bitmap data decoded
                    // from resources plus text, title, link and remote image.
                    Platform.ShareParams sp3 = new Platform.ShareParams();
                    Bitmap iconweixin = BitmapFactory.decodeResource(getResources(),
                            R.id.icon);
                    sp3.setShareType(Platform.SHARE_WEBPAGE);

                    sp3.setImageData(iconweixin);
                    sp3.setText(sharetext);
                    sp3.setTitle(sharetitle);
                    sp3.setUrl(shareurl);
                    sp3.setImageUrl(shareimg);
                    Platform weixinpv = ShareSDK.getPlatform(WechatMoments.NAME);
                    weixinpv.setPlatformActionListener(new PlatformActionListener() {
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }

                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String key_share = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key_share, 1);
                        }

                        public void onCancel(Platform arg0, int arg1) {

                            addUserShareRecord("0");
                        }
                    });
                    weixinpv.share(sp3);
                    break;
                case 4:

                    // Same web-page share as the Moments case, sent to WeChat chats.
                    Platform.ShareParams sp4 = new Platform.ShareParams();
                    Bitmap iconweixincv = BitmapFactory.decodeResource(getResources(),
                            R.id.icon);
                    sp4.setShareType(Platform.SHARE_WEBPAGE);

                    sp4.setImageData(iconweixincv);
                    sp4.setText(sharetext);
                    sp4.setImageUrl(shareimg);
                    sp4.setTitle(sharetitle);
                    sp4.setUrl(shareurl);
                    Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
                    weixin.setPlatformActionListener(new PlatformActionListener() {
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                        }

                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String key_share = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key_share, 1);
                        }

                        public void onCancel(Platform arg0, int arg1) {

                            addUserShareRecord("0");
                        }
                    });
                    weixin.share(sp4);
                    break;
                case 5:

                    // Weibo case: builds the path knapp/cet6/audio under external storage when it
                    // is mounted, or under the data directory otherwise, calling mkdir for each
                    // missing level without checking the result.
                    String dir;
                    if (Environment.getExternalStorageState()
                            .equals(Environment.MEDIA_MOUNTED)) {
                        dir = Environment.getExternalStorageDirectory()
                                .toString() + "/knapp";
                        File localfile = new File(dir);
                        if (!localfile.exists()) {
                            localfile.mkdir();
                        }

                        dir = localfile.toString() + "/cet6";
                        File audiofile = new File(dir);
                        if (!audiofile.exists()) {
                            audiofile.mkdir();
                        }

                        dir = audiofile.toString() + "/" + "audio";
                        File audio = new File(dir);
                        if (!audio.exists()) {
                            audio.mkdir();
                        }
                    } else {
                        dir = Environment.getDataDirectory().toString() + "/knapp";
                        File localfile = new File(dir);
                        if (!localfile.exists()) {
                            localfile.mkdir();
                        }

                        dir = localfile.toString() + "/cet6";
                        File audiofile = new File(dir);
                        if (!audiofile.exists()) {
                            audiofile.mkdir();
                        }

                        dir = audiofile.toString() + "/" + "audio";
                        File audio = new File(dir);
                        if (!audio.exists()) {
                            audio.mkdir();
                        }
                    }
                    // dir + "/icon.png" is passed as the local image path, next to the remote
                    // image URL.
                    String iconfile = dir + "/" + "icon.png";
                    File iconFile = new File(iconfile);
                    if (!iconFile.exists()) {
                        iconFile.delete();
                    }
                    dir = iconfile;


                    Platform.ShareParams sp5 = new Platform.ShareParams();
                    sp5.setImageUrl(shareimg);
                    sp5.setImagePath(dir);
                    // Weibo receives a fixed promotional text with shareurl appended, instead of
                    // sharetext and sharetitle.
                    sp5.setText("#考研# @示例考研 @考研政治示例老师 我正在用示例考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀："
                            + shareurl);
                    Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                    // The success handler below works like the other platforms: toggle the
                    // explanation, record "1" and store the per-chapter unlock key for today.
                    sina.setPlatformActionListener(new PlatformActionListener() {// 设置分享事件回调
                        // 成功回调
                        public void onComplete(Platform platform, int i,
                                               HashMap<String, Object> stringObjectHashMap) {
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                } else {
                                    ll_answer_option_3_answer.setVisibility(View.GONE);
                                }
                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.orange));
                                showAswerSelect(true);
                            }
                            addUserShareRecord("1");
                            String key_share = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(key_share, 1);
                        }

                        // 失败回调
                        public void onError(Platform platform, int i,
                                            Throwable throwable) {
                        }

                        // 取消回调
                        public void onCancel(Platform platform, int i) {

                            addUserShareRecord("0");
                        }
                    });
                    sina.share(sp5);
                    break;
            }
        }
    };

    /**
     * Last VipInfo returned by GetVipInfo.
     */
    public VipInfo vi = new VipInfo();
    /**
     * Order matters in onCreate: vipid must be read before getdluri and getClasspayrecord, today
     * must be set before the freeNumber key is built, and findView must run before any view is
     * touched; the list request at the end is what eventually calls setData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_tiku_layout);
        mContext = this;
        Intent intent = getIntent();
        // Must be non-null: it is compared with equals below, in findView, in nextQuestion and in
        // the btn_start_to_do handler, so a missing extra throws NullPointerException.
        type = intent.getStringExtra("type");

        vipid = DataManager.Instance().vipid;
        curQuestion = intent.getIntExtra("curQuestion",0);

        // number starts at the caller's position; setData clamps it into the list range once data
        // has arrived.
        number = curQuestion;

        // Test info passed to helper.saveWrongTestInfo together with the current entry.
        mTestInfo = DataManager.Instance().curTestInfo;

        // Share texts depend on vipid, which has just been read from DataManager.
        getdluri();

        //verify VipInfo
        getClasspayrecord(this.vipid);
        
        SimpleDateFormat formatter0 = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		// Only the date part is kept, so the keys built from today change once per calendar day.
		today = formatter0.format(curDate);//获取当前时间

        // Binds every view and installs the listeners; the resets below need the views bound.
        findView();

        // Clears leftover text and hides all action buttons until setData renders a question;
        // setData then shows answer, explanation and favourite again.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        title_question_book_title_html.setText("");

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

        
        // Builds the jump grid once; it is shown later through smallImgClick.
        initPupWindow();


        
    	// A negative stored value is replaced by 1 and written back; 0 is kept here but becomes 1
    	// when the gate dialog clamps it.
    	freeNumber = ConfigManager.Instance(mContext).loadInt(today+"freeNumber");
        if (freeNumber < 0) {
        	ConfigManager.Instance(mContext).putInt(today+"freeNumber",1);
            freeNumber = 1;
        }

        // Width saved under "screenWidth"; the 90 px margin leaves room for the option buttons.
        int width = SPUtils.getScreenWidth("screenWidth", 0);
        screenwidth = width - 90;
        
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        
        // Shows advert index adClassIndex, which is 0 here, when the list has entries. The
        // is_miReview check right after overrides this visibility both ways, so the panel can end
        // up visible with an empty list.
        if (DataManager.Instance().myRecoAdClassList.size() != 0) {
        	ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
            String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
            ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.get().load(imgurl).into(ad_class_image);

        } else {
        	ll_item_answer_option_3_class.setVisibility(View.GONE);
        }

        //bf后台开关
        if (is_miReview.contains("9.475.0608")) {
        	ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
        	ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        
        // Tapping the advert opens the course detail for the advert at adClassIndex; with an empty
        // myRecoAdClassList toClassDetils throws on get.
        ad_class_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toClassDetils();
			}

        });


        // Fixed video cover; a tap goes through the VIP check with the media_url of the question
        // currently shown.
        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        String jpgurl = "https://media.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
    	Picasso.get().load(jpgurl).into(ad_class_image_4);

        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
    			verifyVipinfo(media_url);
				}
		});	
        // Both advert images get the same box: width = screenWidth - 260 and height = width * 360
        // / 640, for example 1080 px gives 820 × 461 px.
        ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
		int width2 = SPUtils.getScreenWidth("screenWidth", 0)-160-100;
		layoutParams.height = width2*360/640;
		layoutParams.width = width2;
		ad_class_image_4.setLayoutParams(layoutParams);
		ad_class_image.setLayoutParams(layoutParams);

		// The list type picks the heading and the loader: "1" favourites, "2" wrong book (also
		// showing the remove button row), any other value the exercise list.
		if (type.equals("1")) {
			btn_title.setText("我的收藏");
			getQeFav();

		} else if (type.equals("2")) {
			btn_title.setText("我的错题");
			getQeWrong();
			ll_start_to_do.setVisibility(View.VISIBLE);

		} else {
			btn_title.setText("我的练习");
			getQeExercise();

		}
    }


    /**
     * Starts the player with the given URL as videoInfo, style "1", fixed class and item ids and
     * an empty lesson id.
     */
    private void goToPlay(String videoInfo){
    	Intent intent = new Intent(mContext,AdvancedPlayActivity.class);
    	intent.putExtra("videoInfo", videoInfo);
    	intent.putExtra("videoStyle", "1");
    	intent.putExtra("classid", "11358");
    	intent.putExtra("id", "68257");
    	intent.putExtra("lessonid", "");
    	startActivity(intent);
    }

	/**
	 * Plays when SettingConfig reports VIP 1 or the pay record set is_buy to "1", otherwise offers
	 * a purchase. is_buy arrives asynchronously from getClasspayrecord, so a tap before that reply
	 * is treated as not bought.
	 */
	private void verifyVipinfo(String videoInfo) {
		//验证权限
		if (SettingConfig.Instance(mContext).isVip() == 1){

			goToPlay(videoInfo);
			
		} else if (is_buy.equals("1")) {

			goToPlay(videoInfo);
			
		} else {

			buyVip();
		}
		return;
	}
	

    /**
     * Two-step purchase dialog: the cancel side assumes the user already paid and points to the
     * VIP refresh button, the confirm side asks which kind of VIP to buy.
     */
    private void buyVip() {
		new SweetAlertDialog(mContext, 3)
        .setTitleText("购买会员享受会员服务?")
        .setContentText("购买VIP会员，享受VIP会员服务")
        .setCancelText("已经购买过")
        .setConfirmText("现在购买")
        .showCancelButton(true)
        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
            	// The toast appends endvip, which GetVipInfo fills only after a successful
            	// refresh.
            	sDialog.dismiss();
            	CustomToast.showToast(mContext, "已经购买了会员同学，通过右上角'VIP'按纽刷新会员，更新VIP会员信息。"+endvip, 3000);
				return;
            }
        })
        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
               	// The second dialog offers single-class VIP (recorded as "3", then
               	// toSingleVipInfo) or whole-platform VIP (recorded as "2", then the VIP window
               	// dialog); the first dialog is dismissed right after the second one is shown.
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
                  		DialogThridUtils.showVipWindowDialog("KaoyanBase","考研数学示例题库做题详情",mContext,true,true);
                      }
                  })
                  .show();
                  sDialog.dismiss();
            }
        })
        .show();
	}
	
    /**
     * Turns result codes from network callbacks into toasts: 0 VIP valid, 1 not VIP plus the VIP
     * dialog, 2 network or response error, 3 and 4 favourite success and failure, 5 wrong-book
     * removal success, 6 removal failure.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // endvip is empty when VIP is known only from the settings and no expiry text
                    // was stored, so a generic message is shown instead.
                    if (TextUtils.isEmpty(endvip)) {
                    	CustomToast.showToast(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!",3000);
                    	return;
                    } else {
                    	CustomToast.showToast(mContext, "您的VIP有效期至："+endvip,3000);
                    	return;
                    }

                default:
                    break;
                case 1:
                	CustomToast.showToast(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!",3000);
	                DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail","听力真题详情",mContext,true,true);

                	return;
                case 2:
                	CustomToast.showToast(mContext,"网络异常", 1000);
                	return;
                case 3:
                	CustomToast.showToast(mContext,"添加成功！", 1000);
            		return;
                case 4:
                	CustomToast.showToast(mContext,"添加失败！", 1000);
            		return;
                case 5:
                	CustomToast.showToast(mContext,"错题已移除错题本！", 1000);
                	// Reloads the wrong book after a removal. With fewer than 100 entries
                	// getQeWrong computes page 1, clears the list and rebuilds it from the server
                	// reply.
                	getQeWrong();
            		return;

                case 6:
                	CustomToast.showToast(mContext,"错题移除错题本失败，请联系客服帮您解决！", 1000);
            		return;
            }
        }
    };

	private void findView() {
		// Binds views and installs every listener; onCreate calls it once, before any question
		// data exists.
		my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);

		// 设置动画效果
		myAnimation_Translate_left = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		// The left animation moves the content from its place to one parent width to the right (0
		// to 1.0); the right one starts one width to the right and ends in place (1.0 to 0). Both
		// last 500 ms with an accelerate-decelerate curve.
		myAnimation_Translate_left.setDuration(500);
		myAnimation_Translate_left.setInterpolator(AnimationUtils
				.loadInterpolator(mContext,
						android.R.anim.accelerate_decelerate_interpolator));
		myAnimation_Translate_right = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		myAnimation_Translate_right.setDuration(500);
		myAnimation_Translate_right.setInterpolator(AnimationUtils
				.loadInterpolator(mContext,
						android.R.anim.accelerate_decelerate_interpolator));

		ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);

		// 课程广告图
		ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
		ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
		// 图片显示
		title_question_title_img = (ImageView) findViewById(R.id.title_question_title_img);
		title_question_title_expain = (ImageView) findViewById(R.id.title_question_title_expain);
		title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
		title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
		// 题目信息
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_sum_num = (TextView) findViewById(R.id.tv_sum_num);
		tv_type = (TextView) findViewById(R.id.tv_type);

		// 题目选项
		title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
		title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
		title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
		title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
		title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);

		title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);

		// 题目上下布局
		linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);

		// Options start in the unselected style, orange text on the normal background; setData and
		// showAswerSelect repaint them per question.
		title_question_content_option_A.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_B.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_C.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_D.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_E.setTextColor(getResources().getColor(
				R.color.orange));
		title_question_content_option_A
				.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_A
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Guarded by the option count, so a question with no options ignores the
						// tap. For single choice (type "1") hideButton first clears every flag, so
						// the toggle below always selects A and leaves the others unselected; for
						// multiple choice A just flips.
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.size() > 0) {
							if ("1".equals(DataManager.Instance().KaoyanTestinfo
									.get(number).type)) {
								hideButton();
							}
							if (!DataManager.Instance().KaoyanTestinfo
									.get(number).q_options.get(0).keystate) {
								title_question_content_option_A
										.setTextColor(Color.WHITE);
								title_question_content_option_A
										.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(0).keystate = true;
							} else {
								title_question_content_option_A
										.setTextColor(getResources().getColor(
												R.color.orange));
								title_question_content_option_A
										.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(0).keystate = false;
							}
							// MyAnswer is set to the letter and then rebuilt from the keystate
							// flags in option order, for example flags on A and C give "AC";
							// PageStats_answer keeps the letter tapped last.
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
							DataManager.Instance().PageStats_answer = "A";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
								for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
										.get(number).q_options) {
									if (info.keystate) {
										DataManager.Instance().KaoyanTestinfo
												.get(number).MyAnswer += info.key;
									}

								}
							}
							// Analytics event with position code "Button_" + s_num + "_1_0" for
							// option A; ext7 carries the rebuilt MyAnswer and ext8 the correct
							// answer.
							UserCountInfo info = new UserCountInfo();
							info.page_code = "KaoyanYearBase";
							info.page_name = "考研数学做题详情";
							info.from_page_code = "KaoyanYearBase";
							info.from_page_name = "考研数学做题详情";
							info.from_position_code = "Button_"
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).s_num + "_1_0";
							info.from_position_name = "选择答案A";
							info.vendor = ConfigManager
									.Instance(mContext).loadString("channel")
									+ "";
							info.content_type = "test_content_detail_action";
							info.ext1 = DataManager.Instance().PageStats_year
									+ "";
							info.ext2 = DataManager.Instance().PageStats_title
									+ "";
							info.ext3 = DataManager.Instance().PageStats_index
									+ "";
							info.ext4 = DataManager.Instance().PageStats_Number_text
									+ "";
							info.ext5 = "选择答案A";
							info.ext6 = DataManager.Instance().KaoyanTestinfo
									.get(number).s_num
									+ "";
							info.ext7 = DataManager.Instance().KaoyanTestinfo
									.get(number).MyAnswer
									+ "";
							info.ext8 = DataManager.Instance().KaoyanTestinfo
									.get(number).answer
									+ "";
							UIUtils.setPageStatslog(info);
						}
					}
				});
		title_question_content_option_B
				.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_B
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same flow as option A for index 1: clear other flags on single choice,
						// flip B, rebuild MyAnswer in option order and log the event with suffix
						// "_2_0".
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.size() > 1) {
							if ("1".equals(DataManager.Instance().KaoyanTestinfo
									.get(number).type)) {
								hideButton();
							}
							if (!DataManager.Instance().KaoyanTestinfo
									.get(number).q_options.get(1).keystate) {
								title_question_content_option_B
										.setTextColor(Color.WHITE);
								title_question_content_option_B
										.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(1).keystate = true;
							} else {
								title_question_content_option_B
										.setTextColor(getResources().getColor(
												R.color.orange));
								title_question_content_option_B
										.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(1).keystate = false;
							}
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
							DataManager.Instance().PageStats_answer = "B";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
								for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
										.get(number).q_options) {
									if (info.keystate) {
										DataManager.Instance().KaoyanTestinfo
												.get(number).MyAnswer += info.key;
									}

								}
							}

							UserCountInfo info = new UserCountInfo();

							info.page_code = "KaoyanYearBase";
							info.page_name = "考研数学做题详情";
							info.from_page_code = "KaoyanYearBase";
							info.from_page_name = "考研数学做题详情";
							info.from_position_code = "Button_"
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).s_num + "_2_0";
							info.from_position_name = "选择答案B";
							info.vendor = ConfigManager
									.Instance(mContext).loadString("channel")
									+ "";
							info.content_type = "test_content_detail_action";
							info.ext1 = DataManager.Instance().PageStats_year
									+ "";
							info.ext2 = DataManager.Instance().PageStats_title
									+ "";
							info.ext3 = DataManager.Instance().PageStats_index
									+ "";
							info.ext4 = DataManager.Instance().PageStats_Number_text
									+ "";
							info.ext5 = "选择答案B";
							info.ext6 = DataManager.Instance().KaoyanTestinfo
									.get(number).s_num
									+ "";
							info.ext7 = DataManager.Instance().KaoyanTestinfo
									.get(number).MyAnswer
									+ "";
							info.ext8 = DataManager.Instance().KaoyanTestinfo
									.get(number).answer
									+ "";
							UIUtils.setPageStatslog(info);
						}

					}
				});
		title_question_content_option_C
				.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_C
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same flow for index 2 (option C), logged with suffix "_3_0".
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.size() > 2) {
							if ("1".equals(DataManager.Instance().KaoyanTestinfo
									.get(number).type)) {
								hideButton();
							}
							if (!DataManager.Instance().KaoyanTestinfo
									.get(number).q_options.get(2).keystate) {
								title_question_content_option_C
										.setTextColor(Color.WHITE);
								title_question_content_option_C
										.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(2).keystate = true;
							} else {
								title_question_content_option_C
										.setTextColor(getResources().getColor(
												R.color.orange));
								title_question_content_option_C
										.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(2).keystate = false;
							}
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
							DataManager.Instance().PageStats_answer = "C";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
								for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
										.get(number).q_options) {
									if (info.keystate) {
										DataManager.Instance().KaoyanTestinfo
												.get(number).MyAnswer += info.key;
									}

								}
							}

							UserCountInfo info = new UserCountInfo();
							info.page_code = "KaoyanYearBase";
							info.page_name = "考研数学做题详情";
							info.from_page_code = "KaoyanYearBase";
							info.from_page_name = "考研数学做题详情";
							info.from_position_code = "Button_"
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).s_num + "_3_0";
							info.from_position_name = "选择答案C";
							info.vendor = ConfigManager
									.Instance(mContext).loadString("channel")
									+ "";
							info.content_type = "test_content_detail_action";
							info.ext1 = DataManager.Instance().PageStats_year
									+ "";
							info.ext2 = DataManager.Instance().PageStats_title
									+ "";
							info.ext3 = DataManager.Instance().PageStats_index
									+ "";
							info.ext4 = DataManager.Instance().PageStats_Number_text
									+ "";
							info.ext5 = "选择答案C";
							info.ext6 = DataManager.Instance().KaoyanTestinfo
									.get(number).s_num
									+ "";
							info.ext7 = DataManager.Instance().KaoyanTestinfo
									.get(number).MyAnswer
									+ "";
							info.ext8 = DataManager.Instance().KaoyanTestinfo
									.get(number).answer
									+ "";
							UIUtils.setPageStatslog(info);
						}
					}
				});
		title_question_content_option_D
				.setBackgroundResource(R.drawable.politics_normal_number);

		title_question_content_option_D
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same flow for index 3 (option D), logged with suffix "_4_0".
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.size() > 3) {
							if ("1".equals(DataManager.Instance().KaoyanTestinfo
									.get(number).type)) {
								hideButton();
							}
							if (!DataManager.Instance().KaoyanTestinfo
									.get(number).q_options.get(3).keystate) {
								title_question_content_option_D
										.setTextColor(Color.WHITE);
								title_question_content_option_D
										.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(3).keystate = true;
							} else {
								title_question_content_option_D
										.setTextColor(getResources().getColor(
												R.color.orange));
								title_question_content_option_D
										.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(3).keystate = false;
							}
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
							DataManager.Instance().PageStats_answer = "D";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
								for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
										.get(number).q_options) {
									if (info.keystate) {
										DataManager.Instance().KaoyanTestinfo
												.get(number).MyAnswer += info.key;
									}

								}
							}

							UserCountInfo info = new UserCountInfo();
							info.page_code = "KaoyanYearBase";
							info.page_name = "考研数学做题详情";
							info.from_page_code = "KaoyanYearBase";
							info.from_page_name = "考研数学做题详情";
							info.from_position_code = "Button_"
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).s_num + "_4_0";
							info.from_position_name = "选择答案D";
							info.vendor = ConfigManager
									.Instance(mContext).loadString("channel")
									+ "";
							info.content_type = "test_content_detail_action";
							info.ext1 = DataManager.Instance().PageStats_year
									+ "";
							info.ext2 = DataManager.Instance().PageStats_title
									+ "";
							info.ext3 = DataManager.Instance().PageStats_index
									+ "";
							info.ext4 = DataManager.Instance().PageStats_Number_text
									+ "";
							info.ext5 = "选择答案D";
							info.ext6 = DataManager.Instance().KaoyanTestinfo
									.get(number).s_num
									+ "";
							info.ext7 = DataManager.Instance().KaoyanTestinfo
									.get(number).MyAnswer
									+ "";
							info.ext8 = DataManager.Instance().KaoyanTestinfo
									.get(number).answer
									+ "";
							UIUtils.setPageStatslog(info);
						}
					}
				});
		title_question_content_option_E
				.setBackgroundResource(R.drawable.politics_normal_number);
		title_question_content_option_E
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same flow for index 4; option E is tappable only when the entry has at
						// least five options.
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options
								.size() > 4) {
							if ("1".equals(DataManager.Instance().KaoyanTestinfo
									.get(number).type)) {
								hideButton();
							}
							if (!DataManager.Instance().KaoyanTestinfo
									.get(number).q_options.get(4).keystate) {
								title_question_content_option_E
										.setTextColor(Color.WHITE);
								title_question_content_option_E
										.setBackgroundResource(R.drawable.politics_choose_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(4).keystate = true;
							} else {
								title_question_content_option_E
										.setTextColor(getResources().getColor(
												R.color.orange));
								title_question_content_option_E
										.setBackgroundResource(R.drawable.politics_normal_number);
								DataManager.Instance().KaoyanTestinfo
										.get(number).q_options.get(4).keystate = false;
							}
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
							DataManager.Instance().PageStats_answer = "E";
							DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
							if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
								for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
										.get(number).q_options) {
									if (info.keystate) {
										DataManager.Instance().KaoyanTestinfo
												.get(number).MyAnswer += info.key;
									}

								}
							}

							UserCountInfo info = new UserCountInfo();
							info.page_code = "KaoyanYearBase";
							info.page_name = "考研数学做题详情";
							info.from_page_code = "KaoyanYearBase";
							info.from_page_name = "考研数学做题详情";
							info.from_position_code = "Button_"
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).s_num + "_4_0";
							info.from_position_name = "选择答案E";
							info.vendor = ConfigManager
									.Instance(mContext).loadString("channel")
									+ "";
							info.content_type = "test_content_detail_action";
							info.ext1 = DataManager.Instance().PageStats_year
									+ "";
							info.ext2 = DataManager.Instance().PageStats_title
									+ "";
							info.ext3 = DataManager.Instance().PageStats_index
									+ "";
							info.ext4 = DataManager.Instance().PageStats_Number_text
									+ "";
							info.ext5 = "选择答案E";
							info.ext6 = DataManager.Instance().KaoyanTestinfo
									.get(number).s_num
									+ "";
							info.ext7 = DataManager.Instance().KaoyanTestinfo
									.get(number).MyAnswer
									+ "";
							info.ext8 = DataManager.Instance().KaoyanTestinfo
									.get(number).answer
									+ "";
							UIUtils.setPageStatslog(info);
						}
					}
				});

		// Text views for the stem, the question type label, the source line and the parsed title
		// HTML.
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

		linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
		ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
		ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
		textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
		ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
		textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
		textview_answer_option_3_expain_html = (TextView) findViewById(R.id.textview_answer_option_3_expain_html);
		ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
		ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
		btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
		// The remove or add row is shown for every list type here; the type "2" test below only
		// changes its label and action.
		ll_start_to_do.setVisibility(View.VISIBLE);
		relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);
		subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
		subjective_page.setVisibility(View.GONE);
		subjective_page.mQuestionType = "writting";
		if (type.equals("2"))
			btn_start_to_do.setText("移除错题本");
		// Type "2" asks the server to drop quesInfo's question from the wrong book; other types
		// record the current picks locally through intoWrongBase, with the hint toast only on the
		// first tap.
		btn_start_to_do.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type.equals("2")) {
					cancelQeWrong();
				} else {
					if (wrongNumber == 1) {
						Toast.makeText(mContext, "温馨提示：通过加入错题按纽把错题添加到错题本", 2)
								.show();
					}

					intoWrongBase();
					wrongNumber++;

				}
			}
		});
		// While the free-text page has focus the arrow bar is hidden, so the keyboard area is not
		// shared with it, and it returns when focus leaves.
		subjective_page
				.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {// 此处为得到焦点时的处理内容
							linearlayout_shangxia.setVisibility(View.GONE);
						} else {// 此处为失去焦点时的处理内容
							linearlayout_shangxia.setVisibility(View.VISIBLE);

						}

					}
				});

		title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
		title_question_content_relativelayout
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
						// DOWN stores the start point only; the latest point is stored on each
						// MOVE.
						case MotionEvent.ACTION_DOWN:
							mPosX = event.getX();
							mPosY = event.getY();
							break;
						case MotionEvent.ACTION_MOVE:
							mCurPosX = event.getX();
							mCurPosY = event.getY();

							move = true;
							break;
						// Example: down at x 100, last move at x 40 with a y drift of 10 gives
						// disX -60, |disX| > |disY| and disX < -5, so nextQuestion runs with the
						// slide-in animation. A drag of 5 px or less, or a mostly vertical one,
						// changes nothing.
						case MotionEvent.ACTION_UP:
							if (move) {
								float disX = mCurPosX - mPosX;
								float disY = mCurPosY - mPosY;

								if (Math.abs(disX) > Math.abs(disY)) {
									if (mCurPosX - mPosX > 0
											&& (Math.abs(mCurPosX - mPosX) > 5)) {
										// 向右滑动，上一题
										topQuestion();
										title_question_content_relativelayout
												.startAnimation(myAnimation_Translate_left);

									} else if (mCurPosX - mPosX < 0
											&& (Math.abs(mCurPosX - mPosX) > 5)) {
										// 向左滑动，下一题
										nextQuestion();
										title_question_content_relativelayout
												.startAnimation(myAnimation_Translate_right);
									}
								}

								move = false;
							}
							break;
						}
						// Returning true consumes DOWN, which is needed for MOVE and UP of the
						// same gesture to reach this listener.
						return true;
					}
				});

		title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
		// Submit swaps itself and the course button for the answer, explanation and favourite
		// buttons.
		title_question_content_option_tijiao
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						title_question_content_option_vipinfo
								.setVisibility(View.GONE);
						title_question_content_option_answer
								.setVisibility(View.VISIBLE);
						title_question_content_option_expain
								.setVisibility(View.VISIBLE);

						title_question_content_option_tijiao
								.setVisibility(View.GONE);
						title_question_content_option_shoucang
								.setVisibility(View.VISIBLE);

					}
				});

		title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
		title_question_content_option_shoucang
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// is_collection 1 means favourited; the tap flips it and updates the
						// server through addQeFav either way.
						if (DataManager.Instance().KaoyanTestinfo.get(number).is_collection == 1) {
							DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
							quesInfo.isfav = "0";
							// Un-favouriting also goes through addQeFav, with isfav "0", and the
							// preference keyed by the entry id is set to 0.
							addQeFav();
							title_question_content_option_shoucang.setText("添加收藏");
							ConfigManager.Instance(mContext).putInt(
									DataManager.Instance().KaoyanTestinfo
											.get(number).id, 0);
						} else {
							DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;

							// The favourite is saved through the same helper method used for
							// wrong-book entries; the "已收藏" label and the id → 2 preference change
							// only when that save returns true, while the server call below runs
							// either way.
							if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo
									.get(number), mTestInfo)) {
								ConfigManager
										.Instance(mContext)
										.putInt(
												DataManager.Instance().KaoyanTestinfo
														.get(number).id,
												2);
								title_question_content_option_shoucang.setText("已收藏");
							}
							quesInfo.isfav = "1";
							addQeFav();
						}
					}
				});
		// Course button labelled from the "classdes" preference; a tap opens the advertised
		// course.
		title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
		String className = SPUtils.getClassDes("classdes", "");
		title_question_content_option_vipinfo.setText(className + "");
		title_question_content_option_vipinfo
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						toClassDetils();

					}
				});

		title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
		title_question_content_option_answer
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// MyAnswer is rebuilt from the flags in option order first, so the text
						// and the comparison below reflect the current picks.
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {

							for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
									.get(number).q_options) {
								if (info.keystate) {
									DataManager.Instance().KaoyanTestinfo
											.get(number).MyAnswer += info.key;
								}

							}
						}
						// For types "1" and "2" with a known answer: with no pick only the correct
						// answer is shown, upper-cased; with picks, 我的答案 shows them and 正确答案 shows
						// the answer upper-cased with ASCII and full-width commas removed.
						// Example: picks "AC" and answer "a,c" give AC and AC; with no pick,
						// answer "A,C" shows as A,C.
						if (!TextUtils
								.isEmpty(DataManager.Instance().KaoyanTestinfo
										.get(number).answer))
							if ("1".equals(DataManager.Instance().KaoyanTestinfo
									.get(number).type)
									|| "2".equals(DataManager
											.Instance().KaoyanTestinfo
											.get(number).type)) {
								String rightanswer = TextUtils
										.isEmpty(DataManager.Instance().KaoyanTestinfo
												.get(number).MyAnswer) ? " 正确答案“<font color=\"#46d893\">"
										+ DataManager.Instance().KaoyanTestinfo
												.get(number).answer
												.toUpperCase()
										+ "</font>”"
										: "我的答案“<font color=\"#3e3e3e\">"
												+ DataManager
														.Instance().KaoyanTestinfo
														.get(number).MyAnswer
														.toUpperCase()
												+ "</font>”"
												+ "<br> 正确答案“<font color=\"#46d893\">"
												+ DataManager
														.Instance().KaoyanTestinfo
														.get(number).answer
														.toUpperCase()
														.replace(",", "")
														.replace("，", "")
												+ "</font>”";

								if ("3".equals(DataManager
										.Instance().KaoyanTestinfo
										.get(number).type))
									rightanswer = DataManager.Instance().KaoyanTestinfo
											.get(number).answer;
								textview_answer_option_3_answer
										.setText(Html.fromHtml(rightanswer));
							}

						// Toggles the answer row on its own visibility; the explanation panel is
						// closed either way, and showAswerSelect locks the options and paints the
						// correct ones while the row is open.
						if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_answer.setVisibility(View.GONE);
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_answer
									.setVisibility(View.VISIBLE);
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.orange));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							showAswerSelect(true);

						}

						// isright compares the raw strings, so "AC" against "AC" gives "1", while
						// an answer stored with commas does not equal the comma-free picks.
						if (DataManager.Instance().KaoyanTestinfo.get(number).answer
								.equals(DataManager.Instance().KaoyanTestinfo
										.get(number).MyAnswer)) {
							quesInfo.isright = "1";
						} else {
							quesInfo.isright = "0";
						}
						HIGH_SCROLL = title_question_title.getHeight();
						// The 200 ms delay lets the row made visible above be laid out before the
						// scroll runs.
						handler.postDelayed(runnable, 200);

						UserCountInfo info = new UserCountInfo();
						info.page_code = "KaoyanYearBase";
						info.page_name = "考研数学做题详情";
						info.from_page_code = "KaoyanYearBase";
						info.from_page_name = "考研数学做题详情";
						info.from_position_code = "Button_"
								+ DataManager.Instance().KaoyanTestinfo
										.get(number).s_num + "_5_1";
						info.from_position_name = "正确答案";
						info.vendor = ConfigManager
								.Instance(mContext).loadString("channel")
								+ "";
						info.content_type = "test_content_detail_action";
						info.ext1 = DataManager.Instance().PageStats_year + "";
						info.ext2 = DataManager.Instance().PageStats_title + "";
						info.ext3 = DataManager.Instance().PageStats_index + "";
						info.ext4 = DataManager.Instance().PageStats_Number_text
								+ "";
						info.ext5 = "正确答案";
						info.ext6 = DataManager.Instance().KaoyanTestinfo
								.get(number).s_num
								+ "";
						info.ext7 = DataManager.Instance().KaoyanTestinfo
								.get(number).MyAnswer
								+ "";
						info.ext8 = DataManager.Instance().KaoyanTestinfo
								.get(number).answer
								+ "";
						UIUtils.setPageStatslog(info);
						// The picks are stored on quesInfo upper-cased, next to ranswer filled by
						// setData.
						quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo
								.get(number).MyAnswer.toUpperCase();

					}
				});

		title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
		title_question_content_option_expain
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Rebuilds MyAnswer and the answer text the same way as the answer button,
						// so both panels agree whichever button was tapped.
						DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
						if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {

							for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo
									.get(number).q_options) {
								if (info.keystate) {
									DataManager.Instance().KaoyanTestinfo
											.get(number).MyAnswer += info.key;
								}
							}
						}
						if (!TextUtils
								.isEmpty(DataManager.Instance().KaoyanTestinfo
										.get(number).answer))
							if ("1".equals(DataManager.Instance().KaoyanTestinfo
									.get(number).type)
									|| "2".equals(DataManager
											.Instance().KaoyanTestinfo
											.get(number).type)) {
								String rightanswer = TextUtils
										.isEmpty(DataManager.Instance().KaoyanTestinfo
												.get(number).MyAnswer) ? " 正确答案“<font color=\"#46d893\">"
										+ DataManager.Instance().KaoyanTestinfo
												.get(number).answer
												.toUpperCase()
										+ "</font>”"
										: "我的答案“<font color=\"#3e3e3e\">"
												+ DataManager
														.Instance().KaoyanTestinfo
														.get(number).MyAnswer
														.toUpperCase()
												+ "</font>”"
												+ "<br> 正确答案“<font color=\"#46d893\">"
												+ DataManager
														.Instance().KaoyanTestinfo
														.get(number).answer
														.toUpperCase()
														.replace(",", "")
														.replace("，", "")
												+ "</font>”";
								if ("3".equals(DataManager
										.Instance().KaoyanTestinfo
										.get(number).type))
									rightanswer = DataManager.Instance().KaoyanTestinfo
											.get(number).answer;
								textview_answer_option_3_answer
										.setText(Html.fromHtml(rightanswer));
							}
						// Users with SettingConfig VIP 1 or is_buy "1" skip to the plain toggle
						// below. Others need today's unlock flag for this chapter and an index
						// below 6: index 3 with the flag toggles the explanation, index 3 without
						// it shows the share dialog, index 7 always goes to buyVip.
						if (SettingConfig.Instance(mContext)
								.isVip() != 1 && !is_buy.equals("1")) {
							// Same key the share callbacks set to 1, so a share on one question
							// unlocks questions 0 to 5 of the same appid and chapter pair for the
							// day.
							String is_gift = today
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).appid
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).chapter_id
									+ DataManager.Instance().KaoyanTestinfo
											.get(number).chapter_parent_id;
							int freeType = ConfigManager
									.Instance(mContext).loadInt(
											is_gift);

							// The gated toggle opens the answer row only for type "1", as most
							// share callbacks do.
							if (freeType == 1 && number < 6) {
								if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
									ll_answer_option_3_reduc
											.setVisibility(View.GONE);
									ll_answer_option_3_answer
											.setVisibility(View.GONE);
									title_question_content_option_answer
											.setTextColor(getResources()
													.getColor(
															R.color.fragment_text));
									title_question_content_option_expain
											.setTextColor(getResources()
													.getColor(
															R.color.fragment_text));
									showAswerSelect(false);
								} else {
									ll_answer_option_3_reduc
											.setVisibility(View.VISIBLE);
									if ("1".equals(DataManager
											.Instance().KaoyanTestinfo
											.get(number).type)) {
										ll_answer_option_3_answer
												.setVisibility(View.VISIBLE);
									} else {
										ll_answer_option_3_answer
												.setVisibility(View.GONE);
									}

									title_question_content_option_answer
											.setTextColor(getResources()
													.getColor(
															R.color.fragment_text));
									title_question_content_option_expain
											.setTextColor(getResources()
													.getColor(
															R.color.orange));
									showAswerSelect(true);
								}

							} else {
								// Clamps the counter: above 5 it wraps to 1 and 0 or below becomes
								// 1, so the switch only sees 1 to 5 and the default message is a
								// fallback.
								if (freeNumber > 5) {
									freeNumber = 1;
								}
								if (freeNumber <= 1) {
									freeNumber = 1;
								}
								String remindMsg = "";
								switch (freeNumber) {
								case 1:
									remindMsg = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								case 2:
									remindMsg = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								case 3:
									remindMsg = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								case 4:
									remindMsg = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								case 5:
									remindMsg = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								default:
									remindMsg = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
									break;
								}
								// Past index 5 a share cannot unlock anything, so the dialog is
								// skipped and the purchase dialog opens directly.
								if (number < 6) {
									new SweetAlertDialog(
											mContext,
											3)
											.setTitleText("获取VIP使用权限")
											.setContentText(remindMsg)
											.setCancelText("免费分享")
											.setConfirmText("直接购买")
											.showCancelButton(true)
											.setCancelClickListener(
													new SweetAlertDialog.OnSweetClickListener() {
														@Override
														public void onClick(
																SweetAlertDialog sDialog) {
															sDialog.dismiss();
															// The share choice sends the counter as the platform
															// code, then advances and saves it, so successive
															// gates rotate QZone, QQ, Moments, WeChat and Weibo;
															// the counter advances even if that share is later
															// cancelled.
															handlerImageSpan
																	.sendEmptyMessage(freeNumber);
															freeNumber++;
															ConfigManager
																	.Instance(
																			mContext)
																	.putInt(today
																			+ "freeNumber",
																			freeNumber);
														}
													})
											.setConfirmClickListener(
													new SweetAlertDialog.OnSweetClickListener() {
														@Override
														public void onClick(
																SweetAlertDialog sDialog) {
															sDialog.dismiss();
															// Choosing to buy is recorded as "2" before the
															// purchase dialog opens.
															addUserShareRecord("2");
															buyVip();
														}
													}).show();
								} else {
									buyVip();
								}
							}
							// The gated path returns early, so it posts no scroll and logs no
							// analytics event.
							return;
						}
						// Ungated toggle: the answer row opens together with the explanation for
						// every question type.
						if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
							ll_answer_option_3_reduc.setVisibility(View.GONE);
							ll_answer_option_3_answer.setVisibility(View.GONE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							showAswerSelect(false);
						} else {
							ll_answer_option_3_reduc
									.setVisibility(View.VISIBLE);
							ll_answer_option_3_answer
									.setVisibility(View.VISIBLE);
							title_question_content_option_answer
									.setTextColor(getResources().getColor(
											R.color.fragment_text));
							title_question_content_option_expain
									.setTextColor(getResources().getColor(
											R.color.orange));
							showAswerSelect(true);

						}
						// Scroll target becomes the stem height, so the view scrolls past the stem
						// toward the panel that has just opened.
						HIGH_SCROLL = title_question_title.getHeight();
						handler.postDelayed(runnable, 200);

						UserCountInfo info = new UserCountInfo();
						info.page_code = "KaoyanYearBase";
						info.page_name = "考研数学做题详情";
						info.from_page_code = "KaoyanYearBase";
						info.from_page_name = "考研数学做题详情";
						info.from_position_code = "Button_"
								+ DataManager.Instance().KaoyanTestinfo
										.get(number).s_num + "_5_2";
						info.from_position_name = "解析";
						info.vendor = ConfigManager
								.Instance(mContext).loadString("channel")
								+ "";
						info.content_type = "test_content_detail_action";
						info.ext1 = DataManager.Instance().PageStats_year + "";
						info.ext2 = DataManager.Instance().PageStats_title + "";
						info.ext3 = DataManager.Instance().PageStats_index + "";
						info.ext4 = DataManager.Instance().PageStats_Number_text
								+ "";
						info.ext5 = "解析";
						info.ext6 = DataManager.Instance().KaoyanTestinfo
								.get(number).s_num
								+ "";
						info.ext7 = DataManager.Instance().KaoyanTestinfo
								.get(number).MyAnswer
								+ "";
						info.ext8 = DataManager.Instance().KaoyanTestinfo
								.get(number).answer
								+ "";
						UIUtils.setPageStatslog(info);
					}
				});
		title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
		// Share button: files the current picks into the local wrong book, with the hint toast
		// only on the first tap.
		title_question_content_option_share
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (wrongNumber == 1) {
							Toast.makeText(mContext,
									"温馨提示：通过加入错题按纽把错题添加到错题本", 2)
									.show();
						}

						intoWrongBase();
						wrongNumber++;
					}
				});

		btn_title = (Button) findViewById(R.id.btn_title);
		btn_title_left = (Button) findViewById(R.id.btn_title_left);
		// Logs a "返回" event for the current entry and closes the screen; the log reads the entry
		// at number, so the list must not be empty here.
		btn_title_left.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UserCountInfo info = new UserCountInfo();
				info.page_code = "KaoyanYearBase";
				info.page_name = "考研数学做题详情";
				info.from_page_code = "KaoyanYearBase";
				info.from_page_name = "考研数学做题详情";
				info.from_position_code = "Button_"
						+ DataManager.Instance().KaoyanTestinfo.get(number).s_num
						+ "_0_0";
				info.from_position_name = "返回";
				info.vendor = ConfigManager.Instance(mContext).loadString(
						"channel")
						+ "";
				info.content_type = "test_content_detail_action";
				info.ext1 = DataManager.Instance().PageStats_year + "";
				info.ext2 = DataManager.Instance().PageStats_title + "";
				info.ext3 = DataManager.Instance().PageStats_index + "";
				info.ext4 = DataManager.Instance().PageStats_Number_text + "";
				info.ext5 = "返回";
				info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num
						+ "";
				info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer
						+ "";
				info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer
						+ "";
				UIUtils.setPageStatslog(info);
				TikuOptDetailBase.this.finish();

			}
		});
		btn_title_right = (Button) findViewById(R.id.btn_title_right);
		// Opens the app page dialog; the ParseException it declares is printed and otherwise
		// ignored.
		btn_title_right.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					DialogThridUtils
							.showAppPageWindowDialog(mContext, true, true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		btn_title_vip = (Button) findViewById(R.id.btn_title_vip);
		// Single-class refresh reruns getClasspayrecord; whole-platform refresh runs GetVipInfo,
		// whose outcome handler2 shows as a toast.
		btn_title_vip.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new SweetAlertDialog(mContext, 3)
						.setTitleText("选择需要刷新会员的类型")
						.setContentText("请选择是单科会员，还是全平台会员:")
						.setCancelText("单科会员")
						.setConfirmText("全平台会员").showCancelButton(true)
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
						}).show();

			}
		});
		btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
		btn_title_delete.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		TextView_title = (TextView) findViewById(R.id.TextView_title);

		tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
		// Both left controls go to the previous question without an animation; only the swipe
		// plays one.
		tv_kaoyan_left.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				topQuestion();

			}
		});
		ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
		ig_kaoyan_left.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				topQuestion();

			}
		});
		// Both right controls go to the next question, reloading the list when the last one is
		// reached.
		tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
		tv_kaoyan_right.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nextQuestion();

			}
		});
		ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
		ig_kaoyan_right
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						nextQuestion();

					}
				});
		// 客服
		tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
		ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
		// Tapping the position counter opens the jump grid anchored to it.
		ll_kaoyan_kefu.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				smallImgClick(tv_kaoyan_kefu, "choice");
			}
		});
	}


    //统计错题
    private void intoWrongBase() {
        // Rebuilds MyAnswer by appending flagged keys in option order, so picks A and C give "AC".
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options
                    ) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }
        }
        // Only ASCII commas are removed: answer "A,C" becomes "AC" and matches picks A and C,
        // saving is_wrong 2; a non-empty mismatch saves 1; no pick at all saves nothing.
        String s = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(s)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }
        // wanswer takes the rebuilt picks as they are, without upper-casing.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
    }

    /**
     * 功能： 选择答案
     */
    private void showAswerSelect(boolean answerShown) {
        // Hidden-answer state: options accept taps again and only the user's picks are shown in
        // the chosen style.
        if (!answerShown) {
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
            // Revealed state: options are locked, picks get the chosen style and each letter found
            // in answer is then painted green over it. Example: picks "AB" with answer "AC" leave
            // A and C green, B chosen and D normal; the letter test is case-sensitive.
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
                //显示答案绿色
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
                //显示答案绿色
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
                //显示答案绿色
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
                //显示答案绿色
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
                //显示答案绿色
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }

        }
    }


    /**
     * 上一题
     */
    private void topQuestion() {

        // Re-enables option taps that showAswerSelect(true) may have locked, before moving.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        // An empty or null list makes the call do nothing.
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At index 0 only the current question is re-rendered after the toast and both panels
            // are closed.
            if (number == 0) {
                Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

            } else {
                // MyAnswer is rebuilt by prepending keys, so picks A and C give "CA" in this
                // event; setData rebuilds it in option order right after.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options
                            ) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                //上一题统计
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";//当前真题考试code
                info.page_name = "考研数学做题详情";//当前真题考试name
                info.from_page_code = "KaoyanYearBase";//从哪里跳转过来的code
                info.from_page_name = "考研数学做题详情";//从哪里跳转过来的name
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";//位置code
                info.from_position_name = "上一题";//位置名称
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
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

                // Pre-decrement: number moves first, then setData renders and clamps it.
                setData(--number);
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
        // Mirrors topQuestion for the next question.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At the last index it re-renders and calls the list loader again. The loader pages by
            // list size: 100 entries request index "1" and append; 57 entries compute page 1,
            // clear the list and fetch the first page again.
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                if (type.equals("1")) {
                    getQeFav();
                } else if (type.equals("2")) {
                    getQeWrong();
                } else {
                    getQeExercise();
                }
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // Picks are prepended here as well, so the event's ext7 lists them in reverse
                // option order.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options
                            ) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                //下一题统计
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";//当前真题考试code
                info.page_name = "考研数学做题详情";//当前真题考试name
                info.from_page_code = "KaoyanYearBase";//从哪里跳转过来的code
                info.from_page_name = "考研数学做题详情";//从哪里跳转过来的name
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";//位置code
                info.from_position_name = "下一题";//位置名称
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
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
     * 功能：名师答疑  要会员
     */
    private void toTeacherQuestions() {
        // Requires SettingConfig VIP 1; is_buy is not consulted here.
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            buyVip();
            return;
        }
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options
                        ) {
                    if (info.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            //名师答疑统计
            UserCountInfo info = new UserCountInfo();
            info.page_code = "KaoyanYearBase";//当前真题考试code
            info.page_name = "考研数学做题详情";//当前真题考试name
            info.from_page_code = "KaoyanYearBase";//从哪里跳转过来的code
            info.from_page_name = "考研数学做题详情";//从哪里跳转过来的name
            info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";//位置code
            info.from_position_name = "名师答疑";//位置名称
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
                // The chat target comes from the "kefuqq" preference, with the first
                // listSystemInfo entry's qq as fallback; that fallback is evaluated even when the
                // preference exists, so listSystemInfo must be non-empty.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //重置所有选项为未选中
    private void hideButton() {
        // Resets all five buttons to the unselected style but clears keystate only for the options
        // that exist; called before a single-choice pick.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;

        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;

        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;

        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;

        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;

    }

	private void getQeExercise() {
		// Page is derived from the list length: page = size / 100 + 1, and the request index is
		// page - 1 with page size "100". Example: size 0 gives index "0", size 250 gives page 3
		// and index "2".
		int page = DataManager.Instance().KaoyanTestinfo.size() / 100 + 1;
		String phone = ConfigManager.Instance(this).loadString("phone");

		// The exercise call takes an extra empty argument before the paging arguments; the request
		// runs on the io scheduler and the reply is handled on the main thread.
		ServiceFactory.createService("http://api.quizbank.example/", ReviewsService.class).getExercise(phone, vipid, "", page - 1 + "", "100")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyTikuInfoResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable error) {
						// Failures are swallowed: the list and the screen stay as they were.
						if (error instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(MyTikuInfoResponse response) {
						if (200 == response.getResult_code()) {
							ArrayList<MyTikuInfo> info = new ArrayList<>();

							// page was fixed when the request started; only a first-page reply
							// replaces the list, later pages are appended.
							if (page == 1) {
								DataManager.Instance().KaoyanTestinfo.clear();
							}
							info.addAll(response.getInfo());

							for (int i = 0; i < info.size(); i++) {
								// Strip the serialized-array wrapper and split into the single options
								String option = info.get(i).kaoyanTestInfo.get(0).q_option;
								// Example: a:2:{&&&&<p>yes</p>";&&&&<p>no</p>";} loses its prefix,
								// the "; pairs and the closing brace, leaving
								// <p>yes</p>&&&&<p>no</p>, which the split turns into the values
								// yes and no keyed A and B.
								option = option.replace("a:4:{&&&&", "");
								option = option.replace("a:2:{&&&&", "");
								option = option.replace("a:5:{&&&&", "");
								option = option.replace("\";", "");
								option = option.replace("}", "");
								String[] sep = option.split("&&&&");
								// Options are appended to the entity's q_options, so that list
								// must be non-null; pieces past the fifth get no key from this
								// loop.
								for (int j = 0; j < sep.length; j++) {
									QuestionInfo qe = new QuestionInfo();
									qe.appid = info.get(i).kaoyanTestInfo.get(0).weid;
									qe.question_id = info.get(i).kaoyanTestInfo.get(0).question_id;
									qe.value = sep[j].replace("<p>", "");
									qe.value = qe.value.replace("</p>", "");
									if (j == 0)
										qe.key = "A";
									if (j == 1)
										qe.key = "B";
									if (j == 2)
										qe.key = "C";
									if (j == 3)
										qe.key = "D";
									if (j == 4)
										qe.key = "E";
									info.get(i).kaoyanTestInfo.get(0).q_options.add(qe);
								}

								// The server's uanswer seeds MyAnswer; setData turns its letters
								// into keystate flags.
								info.get(i).kaoyanTestInfo.get(0).MyAnswer = info.get(i).uanswer;
								DataManager.Instance().KaoyanTestinfo.add(info.get(i).kaoyanTestInfo.get(0));
							}
							curPage++;

							// Renders number once the new entries are in; setData clamps it when
							// the list turned out shorter.
							setData(number);
						}
					}
				});
	}

	private void getQeFav() {
		// Same paging rule as getQeExercise: the page comes from the current list size and the
		// request index is page - 1.
		int page = DataManager.Instance().KaoyanTestinfo.size() / 100 + 1;
		String phone = ConfigManager.Instance(this).loadString("phone");

		ServiceFactory.createService("http://api.quizbank.example/", ReviewsService.class).getFav(phone, vipid, page - 1 + "", "100")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyTikuInfoResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable error) {
						if (error instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(MyTikuInfoResponse response) {
						// Same parsing as getQeExercise: strip the wrapper, split the options, key
						// them A to E and append each entry to the shared list.
						if (200 == response.getResult_code()) {
							ArrayList<MyTikuInfo> info = new ArrayList<>();

							if (page == 1) {
								DataManager.Instance().KaoyanTestinfo.clear();
							}
							info.addAll(response.getInfo());

							for (int i = 0; i < info.size(); i++) {
								// Strip the serialized-array wrapper and split into the single options
								String option = info.get(i).kaoyanTestInfo.get(0).q_option;

								option = option.replace("a:4:{&&&&", "");
								option = option.replace("a:2:{&&&&", "");
								option = option.replace("a:5:{&&&&", "");
								option = option.replace("\";", "");
								option = option.replace("}", "");
								String[] sep = option.split("&&&&");
								for (int j = 0; j < sep.length; j++) {
									QuestionInfo qe = new QuestionInfo();
									qe.appid = info.get(i).kaoyanTestInfo.get(0).weid;
									qe.question_id = info.get(i).kaoyanTestInfo.get(0).question_id;
									qe.value = sep[j].replace("<p>", "");
									qe.value = qe.value.replace("</p>", "");
									if (j == 0)
										qe.key = "A";
									if (j == 1)
										qe.key = "B";
									if (j == 2)
										qe.key = "C";
									if (j == 3)
										qe.key = "D";
									if (j == 4)
										qe.key = "E";
									info.get(i).kaoyanTestInfo.get(0).q_options.add(qe);
								}

								info.get(i).kaoyanTestInfo.get(0).MyAnswer = info.get(i).uanswer;
								DataManager.Instance().KaoyanTestinfo.add(info.get(i).kaoyanTestInfo.get(0));
							}
							curPage++;

							// Re-renders at number after the favourites page has been merged.
							setData(number);
						}
					}
				});
	}

	private void getQeWrong() {
		// Wrong-book loader with the same paging and parsing; after a removal, handler2 case 5
		// calls it to rebuild the list.
		int page = DataManager.Instance().KaoyanTestinfo.size() / 100 + 1;
		String phone = ConfigManager.Instance(this).loadString("phone");

		ServiceFactory.createService("http://api.quizbank.example/", ReviewsService.class).getWrong(phone, vipid, page - 1 + "", "100")
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MyTikuInfoResponse>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable error) {
						if (error instanceof UnknownHostException) {
						}
					}

					@Override
					public void onNext(MyTikuInfoResponse response) {
						if (200 == response.getResult_code()) {
							ArrayList<MyTikuInfo> info = new ArrayList<>();

							// A first-page reply replaces the whole list, which is how a removed
							// question disappears from the wrong book.
							if (page == 1) {
								DataManager.Instance().KaoyanTestinfo.clear();
							}
							info.addAll(response.getInfo());

							for (int i = 0; i < info.size(); i++) {
								// Strip the serialized-array wrapper and split into the single options
								String option = info.get(i).kaoyanTestInfo.get(0).q_option;

								option = option.replace("a:4:{&&&&", "");
								option = option.replace("a:2:{&&&&", "");
								option = option.replace("a:5:{&&&&", "");
								option = option.replace("\";", "");
								option = option.replace("}", "");
								String[] sep = option.split("&&&&");
								for (int j = 0; j < sep.length; j++) {
									QuestionInfo qe = new QuestionInfo();
									qe.appid = info.get(i).kaoyanTestInfo.get(0).weid;
									qe.question_id = info.get(i).kaoyanTestInfo.get(0).question_id;
									qe.value = sep[j].replace("<p>", "");
									qe.value = qe.value.replace("</p>", "");
									if (j == 0)
										qe.key = "A";
									if (j == 1)
										qe.key = "B";
									if (j == 2)
										qe.key = "C";
									if (j == 3)
										qe.key = "D";
									if (j == 4)
										qe.key = "E";
									info.get(i).kaoyanTestInfo.get(0).q_options.add(qe);
								}

								info.get(i).kaoyanTestInfo.get(0).MyAnswer = info.get(i).uanswer;
								DataManager.Instance().KaoyanTestinfo.add(info.get(i).kaoyanTestInfo.get(0));
							}
							curPage++;

							setData(number);
						}
					}
				});
	}

	/**
	 * Fills the question screen with the data of a single test item: sets the
	 * text and visibility of the views, renders the HTML content on background
	 * threads, and loads the images and the ad banner.
	 */
	public void setData(int number) {
		// Each background parse keeps this seq; without the check, a slow parse for the previous
		// question could arrive after navigation and overwrite the text of the question now shown.
		final int seq = ++setDataSeq;
		// Clears every text and shows the fields before anything is parsed, so a question with
		// fewer options does not keep text from the previous one.
		textview_answer_option_3_expain_html.setText("");
		textview_answer_option_3_expain_html.setVisibility(View.VISIBLE);
		title_question_book_title_html.setVisibility(View.VISIBLE);
		title_question_title_a.setVisibility(View.VISIBLE);
		title_question_title_b.setVisibility(View.VISIBLE);
		title_question_title_c.setVisibility(View.VISIBLE);
		title_question_title_d.setVisibility(View.VISIBLE);
		title_question_title_e.setVisibility(View.VISIBLE);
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
		// Default button set for every question: answer, explanation and favourite visible,
		// submit, course and share hidden.
		title_question_content_option_vipinfo.setVisibility(View.GONE);
		title_question_content_option_answer.setVisibility(View.VISIBLE);
		title_question_content_option_expain.setVisibility(View.VISIBLE);
		title_question_content_option_share.setVisibility(View.GONE);
		title_question_content_option_tijiao.setVisibility(View.GONE);
		title_question_content_option_shoucang.setVisibility(View.VISIBLE);
		// Clamps the index: with 10 entries 12 becomes 9 and -3 becomes 0; an empty list gives -1
		// and then 0, and the check below returns before any get.
		number = number >= DataManager.Instance().KaoyanTestinfo.size() ? (DataManager.Instance().KaoyanTestinfo.size() - 1) : number;

		number = number < 0 ? 0 : number;
		this.number = number;
		if (DataManager.Instance().KaoyanTestinfo.size() ==0){
			Toast.makeText(mContext, "当前数据为空！", Toast.LENGTH_LONG).show();
			return;
		}
		// The entry is the shared list object itself, so the edits below are written back into the
		// list.
		final KaoyanTestInfo mKaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
		// Full-width brackets become ASCII in title and number, for example （二） becomes (二).
		mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("（", "(");
		mKaoyanTestInfo.title = mKaoyanTestInfo.title.replace("）", ")");
		// Published as the current entry for other screens that read DataManager.
		DataManager.Instance().curKaoyanTestInfo = mKaoyanTestInfo;
		mKaoyanTestInfo.number = mKaoyanTestInfo.number.replace("）", ")").replace("（", "(");
		boolean isEr = mKaoyanTestInfo.number.contains("(二)");
		boolean isSan = mKaoyanTestInfo.number.contains("(三)");
		HtmlSpanner htmlSpanner1 = new HtmlSpanner();
		// Title cleanup: doubled paragraph openers (raw or escaped) are dropped, an escaped (<p>)
		// becomes a blank of underscores and each newline becomes three line breaks.
		final String finalQTitle = mKaoyanTestInfo.title.replace("<p><p>", "").replace("&lt;p&gt;&lt;p&gt;","").replace("(&lt;p&gt;)","______").replace("\n", "<br><br><br>");
		// The HTML is parsed on a new thread and applied on the UI thread, so the screen is not
		// blocked while spans are built.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Spannable spannablet1 = htmlSpanner1.fromHtml(finalQTitle);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (seq != setDataSeq) return;
						title_question_book_title_html.setText(spannablet1);
						// A title stored with escaped markup ("&lt;") comes out of the first pass
						// as literal tag text. The view is hidden, that text is read back and
						// parsed a second time so the tags render, and the view is shown again
						// only after that second result is set.
						if (mKaoyanTestInfo.title.contains("&lt;")) {
							title_question_book_title_html.setVisibility(View.INVISIBLE);
							String s=title_question_book_title_html.getText().toString();

							HtmlSpanner htmlSpanner1=new HtmlSpanner();
							final String finalQTitle2=s.replace("\n","<br><br><br>");
							new Thread(new Runnable() {
								@Override
								public void run() {
									Spannable spannablet1 = htmlSpanner1.fromHtml(finalQTitle2);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (seq != setDataSeq) return;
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
		String s = mKaoyanTestInfo.explain;
		// Only an explanation containing "&lt;" is URL-decoded. Decoding turns "+" into spaces and
		// "%xx" sequences into characters, so plain explanations are left untouched.
		if (s.contains("&lt;")) {
			try {
				s = URLDecoder.decode(s);
			} catch (IllegalArgumentException e) {
				// a '%' not followed by two hex digits: the text is kept undecoded
			}
		}
		final String finalExplain = s.replace("\n", "<br><br><br>");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Spannable spannablet2 = htmlSpanner2.fromHtml(finalExplain);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (seq != setDataSeq) return;
						textview_answer_option_3_expain_html.setText(spannablet2);

						// Same two-pass approach for escaped explanations; before the second pass,
						// breaks are inserted before the 干扰项 and 本题考查 markers and before 选项A to
						// 选项D so each starts a new paragraph.
						if (mKaoyanTestInfo.explain.contains("&lt;")) {
							textview_answer_option_3_expain_html.setVisibility(View.INVISIBLE);
							String s=textview_answer_option_3_expain_html.getText().toString().replace("【干扰项","<br><br>【干扰项").replace("本题考查","<br><br>本题考查")
									.replace("选项A，","<br><br>选项A，").replace("选项B，","<br><br>选项B，").replace("选项C，","<br><br>选项C，").replace("选项D，","<br><br>选项D，");
							HtmlSpanner htmlSpanner2=new HtmlSpanner();
							final String finalExplain2=s.replace("\n","<br><br><br>");
							new Thread(new Runnable() {
								@Override
								public void run() {
									Spannable	spannablet2 = htmlSpanner2.fromHtml(finalExplain2);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (seq != setDataSeq) return;
											textview_answer_option_3_expain_html.setText(spannablet2);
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

		// Shows the video panel and stores the URL used by the video cover when the entry has a
		// media_url containing "http".
		if (mKaoyanTestInfo.media_url.contains("http")) {
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = mKaoyanTestInfo.media_url;
		} else {
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}
		getIntent();
		if (mKaoyanTestInfo.media_url.contains("http")) {
			ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
			media_url = mKaoyanTestInfo.media_url;
		} else {
			ll_item_answer_option_4_class.setVisibility(View.GONE);
			media_url = "";
		}

		// Gives the free-text page the entry's two sub-questions.
		subjective_page.UpdateQuestion(mKaoyanTestInfo.question1, mKaoyanTestInfo.question2);
		// quesInfo is the payload of the favourite, wrong-book and share requests; source_id is
		// the entry id and test_type its type.
		quesInfo.chapter_parent_id = mKaoyanTestInfo.chapter_parent_id;
		quesInfo.chapter_id = mKaoyanTestInfo.chapter_id;
		quesInfo.chapter_title = "";
		quesInfo.title = mKaoyanTestInfo.title;
		quesInfo.platiform = "android";
		// userfrom combines the channel with a fixed version suffix.
		quesInfo.userfrom = "cet6_" + DataManager.Instance().channel + "_9.475.0608";
		quesInfo.appid = "YOUR_APP_ID";
		quesInfo.ranswer = mKaoyanTestInfo.answer;
		quesInfo.wanswer = "";
		quesInfo.weid = mKaoyanTestInfo.weid;
		quesInfo.phone = SPUtils.getPhone("phone", "");
		quesInfo.uid = SPUtils.getUserId("user_id", "");

		quesInfo.source_id = mKaoyanTestInfo.id;
		quesInfo.question_id = mKaoyanTestInfo.question_id;
		quesInfo.test_type = mKaoyanTestInfo.type;
		quesInfo.userfrom = "cet6_" + DataManager.Instance().channel + "_9.475.0608";
		// First creation of the database helper; the favourite and wrong-book actions use it
		// afterwards.
		if (helper == null) {
			helper = new ZDBHelper(mContext);
		}
		// Marks the entry read and saves it locally on every render, including repeated renders of
		// the same question.
		DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
		helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
		// Normalises a null MyAnswer to an empty string so the contains checks below do not throw.
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
			DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		}
		title_question_title_a.setText("");
		title_question_title_b.setText("");
		title_question_title_c.setText("");
		title_question_title_d.setText("");
		title_question_title_e.setText("");

		// One parser shared by the option threads and the image-answer thread below.
		final HtmlSpanner htmlSpanner = new HtmlSpanner();
		// Types "1" and "2" are choice questions rendered from q_options, "3" is true-false and
		// any other type hides the options.
		if (mKaoyanTestInfo.type.equals("1") || mKaoyanTestInfo.type.equals("2")) {
			if (null != mKaoyanTestInfo.q_options) {
				if (mKaoyanTestInfo.q_options.size() > 0) {
					// Upper-case <P> tags and newlines are stripped before parsing; entries loaded
					// by the list calls above had their lower-case <p> tags removed while being
					// parsed.
					final String finalQTitleA = mKaoyanTestInfo.q_options.get(0).value.replace("<P>", "").replace("</P>", "").replace("\n", "");
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Spannable spannablea = htmlSpanner.fromHtml(finalQTitleA);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Drops this result when a newer setData has started.
									if (seq != setDataSeq) return;
									title_question_title_a.setText(spannablea);
									if (finalQTitleA.contains("<P>")) {
										title_question_title_a.setVisibility(View.INVISIBLE);
										String s=title_question_title_a.getText().toString();

										HtmlSpanner htmlSpannerqa=new HtmlSpanner();
										final String finalqa=s.replace("<P>","").replace("</P>","").replace("\n","");
										new Thread(new Runnable() {
											@Override
											public void run() {
												final Spannable spannabletqa = htmlSpannerqa.fromHtml(finalqa);
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (seq != setDataSeq) return;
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
					// Restores the flag from the saved answer letters; flags are only switched on
					// here, so an option whose letter is absent keeps whatever flag it had.
					if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
						mKaoyanTestInfo.q_options.get(0).keystate = true;
					}
				}
				// Same rendering and flag restore for option B, and below for C, D and E.
				if (mKaoyanTestInfo.q_options.size() > 1) {
					final String finalQTitleB = mKaoyanTestInfo.q_options.get(1).value.replace("<P>", "").replace("</P>", "").replace("\n", "");
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Spannable spannableb = htmlSpanner.fromHtml(finalQTitleB);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (seq != setDataSeq) return;
									title_question_title_b.setText(spannableb);

									if (finalQTitleB.contains("<P>")) {
										title_question_title_b.setVisibility(View.INVISIBLE);

										String s=title_question_title_b.getText().toString();

										HtmlSpanner htmlSpannerqb=new HtmlSpanner();
										final String finalqb=s.replace("<P>","").replace("</P>","").replace("\n","");
										new Thread(new Runnable() {
											@Override
											public void run() {
												final Spannable spannabletqb = htmlSpannerqb.fromHtml(finalqb);
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (seq != setDataSeq) return;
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
					if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
						mKaoyanTestInfo.q_options.get(1).keystate = true;
					}
				}
				if (mKaoyanTestInfo.q_options.size() > 2) {
					final String finalQTitleC = mKaoyanTestInfo.q_options.get(2).value.replace("<P>", "").replace("</P>", "").replace("\n", "");
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Spannable spannablec = htmlSpanner.fromHtml(finalQTitleC);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (seq != setDataSeq) return;
									title_question_title_c.setText(spannablec);

									if (finalQTitleC.contains("<P>")) {
										title_question_title_c.setVisibility(View.INVISIBLE);
										String s=title_question_title_c.getText().toString();

										HtmlSpanner htmlSpannerqc=new HtmlSpanner();
										final String finalqc=s.replace("<P>","").replace("</P>","").replace("\n","");
										new Thread(new Runnable() {
											@Override
											public void run() {
												final Spannable spannabletqc = htmlSpannerqc.fromHtml(finalqc);
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (seq != setDataSeq) return;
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
					if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
						mKaoyanTestInfo.q_options.get(2).keystate = true;
					}
				}
				if (mKaoyanTestInfo.q_options.size() > 3) {
					final String finalQTitleD = mKaoyanTestInfo.q_options.get(3).value.replace("<P>", "").replace("</P>", "").replace("\n", "");
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Spannable spannabled = htmlSpanner.fromHtml(finalQTitleD);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (seq != setDataSeq) return;
									title_question_title_d.setText(spannabled);

									if (finalQTitleD.contains("<P>")) {
										title_question_title_d.setVisibility(View.INVISIBLE);

										String s=title_question_title_d.getText().toString();

										HtmlSpanner htmlSpannerqd=new HtmlSpanner();
										final String finalqd=s.replace("<P>","").replace("</P>","").replace("\n","");
										new Thread(new Runnable() {
											@Override
											public void run() {
												final Spannable spannabletqd = htmlSpannerqd.fromHtml(finalqd);
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (seq != setDataSeq) return;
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
					if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
						mKaoyanTestInfo.q_options.get(3).keystate = true;
					}

				}
				if (mKaoyanTestInfo.q_options.size() > 4) {
					final String finalQTitleE = mKaoyanTestInfo.q_options.get(4).value.replace("<P>", "").replace("</P>", "").replace("\n", "");
					new Thread(new Runnable() {
						@Override
						public void run() {
							final Spannable spannablee = htmlSpanner.fromHtml(finalQTitleE);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (seq != setDataSeq) return;
									title_question_title_e.setText(spannablee);

									if (finalQTitleE.contains("<P>")) {
										title_question_title_e.setVisibility(View.INVISIBLE);
										String s=title_question_title_e.getText().toString();

										HtmlSpanner htmlSpannerqe=new HtmlSpanner();
										final String finalqe=s.replace("<P>","").replace("</P>","").replace("\n","");
										new Thread(new Runnable() {
											@Override
											public void run() {
												final Spannable spannabletqe = htmlSpannerqe.fromHtml(finalqe);
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														if (seq != setDataSeq) return;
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
					// The E row and its button appear only when the entry has five or more
					// options.
					ll_question_content_option_E.setVisibility(View.VISIBLE);
					title_question_content_option_E.setVisibility(View.VISIBLE);
					if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
						mKaoyanTestInfo.q_options.get(4).keystate = true;
					}
				} else {
					ll_question_content_option_E.setVisibility(View.GONE);
					title_question_content_option_E.setVisibility(View.GONE);
				}
			} else {
				// Null q_options hides option E as well.
				ll_question_content_option_E.setVisibility(View.GONE);
				title_question_content_option_E.setVisibility(View.GONE);
			}
			// s_num shows first, then the source line below replaces it when the number text is
			// present.
			if (!TextUtils.isEmpty(mKaoyanTestInfo.s_num)) {
				title_question_book_title.setText(mKaoyanTestInfo.s_num);
			}

			// The flagged keys are appended to MyAnswer here; MyAnswer is reset and rebuilt in
			// option order further down, so the final value holds each flagged key once.
			for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (info.keystate == true) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
				}
			}
			// Paints A to D from the flags: chosen style for flagged options, normal style
			// otherwise.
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

			// A to D are made visible for types "1" and "2" even when fewer options exist; their
			// click handlers ignore taps past the option count.
			title_question_content_option_A.setVisibility(View.VISIBLE);
			title_question_content_option_B.setVisibility(View.VISIBLE);
			title_question_content_option_C.setVisibility(View.VISIBLE);
			title_question_content_option_D.setVisibility(View.VISIBLE);

		} else if (mKaoyanTestInfo.type.equals("3")) {

			// True-false entries use A and B with fixed labels 正确 and 错误 and hide C and D.
			title_question_title_a.setText("正确");
			title_question_title_b.setText("错误");
			title_question_title_c.setText("");
			title_question_title_d.setText("");
			title_question_title_e.setText("");

			title_question_content_option_A.setVisibility(View.VISIBLE);
			title_question_content_option_B.setVisibility(View.VISIBLE);
			title_question_content_option_C.setVisibility(View.GONE);
			title_question_content_option_D.setVisibility(View.GONE);
		} else {
			// Other types have no options, so all option buttons and texts are cleared and hidden.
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
		// Type label: 单选题 for "1", 多选题 for "2", 判断题 for "3" and 简答题 for anything else, which also
		// hides the answer row and the option container.
		if (!TextUtils.isEmpty(mKaoyanTestInfo.number)) {
			String TitleType = "简答题";
			if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				String s_num = mKaoyanTestInfo.s_num;
				String number1 = mKaoyanTestInfo.number;
				String title = mKaoyanTestInfo.title;
				linearlayout_answer_option_1.setVisibility(View.VISIBLE);
				TitleType = "单选题";
			} else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				String s_num = mKaoyanTestInfo.s_num;
				String number1 = mKaoyanTestInfo.number;
				String title = mKaoyanTestInfo.title;
				linearlayout_answer_option_1.setVisibility(View.VISIBLE);

				TitleType = "多选题";
			} else if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
				linearlayout_answer_option_1.setVisibility(View.VISIBLE);

				String s_num = mKaoyanTestInfo.s_num;
				String number1 = mKaoyanTestInfo.number;
				String title = mKaoyanTestInfo.title;
				TitleType = "判断题";
			} else {
				String s_num = mKaoyanTestInfo.s_num;
				String number1 = mKaoyanTestInfo.number;
				String title = mKaoyanTestInfo.title;
				ll_answer_option_3_answer.setVisibility(View.GONE);
				linearlayout_answer_option_1.setVisibility(View.GONE);
				TitleType = "简答题";
			}
			// The counter is 1-based: index 0 of 20 entries shows 1 and 20.
			tv_num.setText((number + 1) + "");
			tv_sum_num.setText(DataManager.Instance().KaoyanTestinfo.size() + "");
			tv_type.setText(TitleType);
			title_question_title.textStyle(true);
			// The font is loaded from assets on every render.
			Typeface face = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
			title_question_title.setTypeface(face);
			title_info_question_title.setText(TitleType);
			// Example: number (二) with s_num 5 gives ——(二)  第5题; without s_num only ——(二).
			title_question_book_title.setText("——" + mKaoyanTestInfo.number);
			if (!TextUtils.isEmpty(mKaoyanTestInfo.s_num)) {
				title_question_book_title.setText("——" + mKaoyanTestInfo.number + "  第" + mKaoyanTestInfo.s_num + "题");
			}
		}
		// Picks the explanation heading from markers in the text: 【干扰排除】 gives 干扰排除, 【答案要点】
		// overrides it with 答案要点, and 【参考答案】 sets 解题思路 again; with no marker the heading stays
		// 解题思路.
		if (!TextUtils.isEmpty(mKaoyanTestInfo.explain)) {
			String showtitle = mKaoyanTestInfo.explain;
			String showcheck = mKaoyanTestInfo.explain;
			String list = "解题思路";
			if (showcheck.contains("【干扰排除】")) {
				list = "干扰排除";
				showcheck = showcheck.replace("【干扰排除】", "");
			}
			if (showcheck.contains("【答案要点】")) {
				list = "答案要点";
				showcheck = showcheck.replace("【答案要点】", "");
			}
			if (showcheck.contains("【参考答案】")) {
				list = "解题思路";
				showtitle = showtitle.replace("【参考答案】", "");
			}
			textview_answer_option_3_expain_title.setText(list);
		}
		if (!TextUtils.isEmpty(mKaoyanTestInfo.restore)) {
			String tools = mKaoyanTestInfo.restore;
			String showtitle = mKaoyanTestInfo.restore;
			if (showtitle.contains("【题目分析】")) {
				showtitle = showtitle.replace("【题目分析】", "");
			}
		}

		//		填充答案
		DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
		// MyAnswer is reset and rebuilt from the flags in option order, for example flags on B and
		// D give "BD".
		if (null != DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
			for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
				if (info.keystate == true) {
					DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
				}
			}
		}
		textview_answer_option_3_answer.setText("");
		// The first answer text for types "1" and "2" shows only the correct answer in green,
		// picked or not; the picks appear once the answer or explanation button is tapped.
		if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer) && ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get
				(number).type))) {
			String html = TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer) ?
					" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”" :
					" 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
			textview_answer_option_3_answer.setText(Html.fromHtml(html));

		}
		// An answer holding an image tag is parsed as HTML off the UI thread and then replaces the
		// plain answer text.
		if (mKaoyanTestInfo.answer.contains("img src=")) {
			final String finalAnswer = mKaoyanTestInfo.answer.replace("\n", "<br><br><br>");
			new Thread(new Runnable() {
				@Override
				public void run() {
					final Spannable spannablet = htmlSpanner.fromHtml(finalAnswer);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (seq != setDataSeq) return;
							textview_answer_option_3_answer.setText(spannablet);

						}
					});
				}
			}).start();
		}

		// Default heading when none was set, also used as the entry's subject name when that is
		// empty.
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
			DataManager.Instance().KaoyanBasetitle = "历年真题";
		}
		if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).subject_name)) {
			DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
		}
		// Shows position over total, for example index 4 of 20 gives 5/20.
		tv_kaoyan_kefu.setText((number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());
		// The favourite label follows is_collection, where 1 means favourited.
		if (DataManager.Instance().KaoyanTestinfo.get(number).is_collection == 1) {
			title_question_content_option_shoucang.setText("已收藏");
		} else {
			title_question_content_option_shoucang.setText("添加收藏");
		}

		//如果有图片链接加载图片
		title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
		title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);
		// The title image loads only for URLs containing "http" and gets the advert box size:
		// width screenWidth - 260, height width * 360 / 640.
		if (DataManager.Instance().KaoyanTestinfo.get(number).title_img.contains("http")) {
			Picasso.get().load(DataManager.Instance().KaoyanTestinfo.get(number).title_img).into(title_question_title_img);

			ViewGroup.LayoutParams titleimgparames = title_question_title_img.getLayoutParams();
			int dvalue = 160;
			int screenWidth = SPUtils.getScreenWidth("screenWidth", 0);
			int allWidth = screenWidth - dvalue - 100;
			int imgH = allWidth * 360 / 640;
			titleimgparames.height = imgH;
			titleimgparames.width = allWidth;
			title_question_title_img.setLayoutParams(titleimgparames);
		}
		//explain
		if (mKaoyanTestInfo.explain.contains("http")) {
			Picasso.get().load(mKaoyanTestInfo.explain).into(title_question_title_expain);

			ViewGroup.LayoutParams titleimgparames = title_question_title_expain.getLayoutParams();
			int dvalue = 160;
			int screenWidth = SPUtils.getScreenWidth("screenWidth", 0);
			int allWidth = screenWidth - dvalue - 100;
			int imgH = allWidth * 360 / 640;
			titleimgparames.height = imgH;
			titleimgparames.width = allWidth;
			title_question_title_expain.setLayoutParams(titleimgparames);
		}

		//		分析广告显示
		if (DataManager.Instance().myRecoAdClassList.size() == 0) {
			ll_item_answer_option_3_class.setVisibility(View.GONE);
		} else {
			ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
			adClassIndex++;
			adClassIndex = adClassIndex >= DataManager.Instance().myRecoAdClassList.size() ? 0 : adClassIndex;
			String adClassimageUrl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
			ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			Picasso.get().load(adClassimageUrl).into(ad_class_image);
		}
	}


    /**
     * Opens the course detail for the advert at adClassIndex with this screen as the source;
     * myRecoAdClassList must be non-empty and number a valid index.
     */
    private void toClassDetils(){

        Intent intent = new Intent(mContext, CourseDetailActivity.class);

        // NEW_TASK is set because the activity is started through mContext.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        UserCountInfo user = new UserCountInfo();
        user.from_page_code = "KaoyanYearBase";
        user.from_page_name = "考研数学做题详情";
        user.from_position_code = "Button_"+ DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        user.from_position_name = ""+ ConfigManager.Instance(mContext).loadString("classdes");

        intent.putExtra(UserCountInfo.TYPE_USER, user);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView"+number);
        // Passes the advert currently shown, so the course opened matches the image tapped.
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(intent);
    }

    /**
     * Opens the in-app web page for buying the single-class VIP of vipid.
     */
    private void toSingleVipInfo(){

        Intent intent = new Intent(mContext, AllAppActivity.class);
        intent.putExtra("url", "https://www.exam-site.example/site/info_mgt/payClass?test=test&classid="+vipid);
        intent.putExtra("title","购买单科年VIP会员");
        startActivity(intent);
    }

    /**
     * Sends a favourite cancel for quesInfo's question; the reply uses the same handler2 codes 3
     * and 4 as addQeFav, and errors show nothing.
     */
    private void cancelQeFav(){

        ReviewsService myservice = ServiceFactory.createService("http://www.exam-site-cn.example/", ReviewsService.class);
        myservice.cancelQFav(quesInfo.weid, quesInfo.phone, quesInfo.question_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        } else {

                        }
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

    private void cancelQeWrong(){

        // Shows the question id being removed before the request is sent.
        Toast.makeText(mContext,"question_id:"+quesInfo.question_id,2).show();

        ReviewsService myservice = ServiceFactory.createService("http://www.exam-site.example/", ReviewsService.class);
        // Uses weid, phone and question_id from quesInfo, which setData filled for the question on
        // screen.
        myservice.cancelQWrong(quesInfo.weid, quesInfo.phone, quesInfo.question_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CancelQuestionWrongResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        } else {

                        }
                        // Any error, no network included, reports failure code 6.
                        handler2.sendEmptyMessage(6);
                    }

                    @Override
                    public void onNext(CancelQuestionWrongResponse Response) {
                        // handler2 gets 5 when result_code is 200 and 6 for any other code.
                        if (200 == Response.getResult_code()) {
                            handler2.sendEmptyMessage(5);
                        } else {
                            handler2.sendEmptyMessage(6);
                        }
                    }
                });
    }


    /**
     * Sends the favourite state of the current question, isfav "1" to add and "0" to remove; a 200
     * reply gives toast 3, other codes toast 4 and errors nothing.
     */
    private void addQeFav(){

        ReviewsService myservice = ServiceFactory.createService("http://www.exam-site.example/", ReviewsService.class);
        myservice.addQFav(quesInfo.weid, quesInfo.uid, quesInfo.phone,
                quesInfo.question_id,quesInfo.test_type,
                vipid,quesInfo.userfrom,quesInfo.isfav).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddQuestionFavResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        } else {

                        }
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
     * Reports a share or purchase choice for the current entry's appid and chapter ids; callers
     * pass "1" for a completed share, "0" for a cancelled one, "2" for platform VIP and "3" for
     * single-class VIP. The reply is ignored and number must be a valid index.
     */
    private void addUserShareRecord(String is_success){

        ReviewsService myservice = ServiceFactory.createService("http://www.exam-site.example/", ReviewsService.class);
        myservice.userShareRecord("cet6",quesInfo.phone,
                DataManager.Instance().KaoyanTestinfo.get(number).appid,
                DataManager.Instance().KaoyanTestinfo.get(number).chapter_id,
                DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id,
                is_success,"cet6","android")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CheckinhereResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof UnknownHostException) {

                } else {

                }
            }

            @Override
            public void onNext(CheckinhereResponse Response) {
            }
        });
    }

    private void getClasspayrecord(String class_id){

        ReviewsService myservice = ServiceFactory.createService("http://www.exam-site.example/", ReviewsService.class);
        // The request uses the saved phone and the vipid field; on a 200 reply is_buy is stored
        // and a toast confirms the purchase when it is "1".
        myservice.classpayrecord(SPUtils.getPhone("phone",""),vipid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetLoginTokenResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {

                        } else {

                        }
                    }

                    @Override
                    public void onNext(CetLoginTokenResponse bookListResponse) {
                        if (200 == bookListResponse.getResult_code()){
                            is_buy = bookListResponse.getInfo().getIs_buy();
                            if (is_buy.equals("1")){
                                Toast.makeText(mContext,"您已经购买了" + vipid+bookListResponse.getInfo().getClass_name(),3).show();
                            }
                        }
                        // mDialog is closed on every reply, whatever its code, but not on errors.
                        DialogThridUtils.closeDialog(mDialog);//关闭对话框
                    }
                });
    }

    void getdluri(){
        // Share texts are chosen by exact string match on vipid; an id in no group, such as "999",
        // gets the last branch.
        if (vipid.equals("2")){
            shareurl = "http://www.exam-site.example/apps/cet4.html#";
            sharetext = "英语四级轻松过级";
            sharetitle = "我正在用示例学堂 英语四级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/A0EE96FC550149CE8513C109E3DE1D33-6-2.png";
        }else if (vipid.equals("3")){
            shareurl = "http://www.exam-site.example/apps/cet6.html#";
            sharetext = "英语六级轻松过级";
            sharetitle = "我正在用示例学堂 英语六级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/F20C6B0A450D43758D6A80301D4DCF5A-6-2.png";
        }else if (vipid.equals("30") || vipid.equals("50") || vipid.equals("75")){
            shareurl = "http://www.exam-site.example/apps/mathematics.html#";
            sharetext = "考研数学助力上岸";
            sharetitle = "我正在用示例学堂 考研数学 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/D59F0D33EBC648EAA9BE2C3EAD339F04-6-2.png";
        }else if (vipid.equals("16")){
            shareurl = "http://www.exam-site.example/apps/politics.html#";
            sharetext = "考研政治助力上岸";
            sharetitle = "我正在用示例学堂 考研政治 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/7AD2F2C81913468BA9C5556D443BBFC0-6-2.png";
        }else if (vipid.equals("394") || vipid.equals("395") || vipid.equals("396")){
            shareurl = "http://www.exam-site.example/apps/ncre.html#";
            sharetext = "计算机二级轻松过级";
            sharetitle = "我正在用示例学堂 计算机二级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png";
        }else if (vipid.equals("1424") || vipid.equals("1425") || vipid.equals("1426") ||
                vipid.equals("1427") || vipid.equals("1428") || vipid.equals("1429") ||
                vipid.equals("1430") || vipid.equals("1431") || vipid.equals("1432") ||
                vipid.equals("1433") || vipid.equals("1435") || vipid.equals("1436")){
            shareurl = "http://www.exam-site.example/apps/ncre.one.html#";
            sharetext = "计算机一级轻松过级";
            sharetitle = "我正在用示例学堂 计算机一级 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/FFB64F1D4F8A4791A64E605F01F7E747-6-2.png";
        }else if (vipid.equals("126") || vipid.equals("127")){
            shareurl = "http://www.exam-site.example/apps/education.html#";
            sharetext = "教育学考研助力上岸";
            sharetitle = "我正在用示例学堂 教育学考研 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/DB48320D5E2049D2BA4BD7076F6F1877-6-2.png";
        }else if (vipid.equals("90") || vipid.equals("124")){
            shareurl = "http://www.exam-site.example/apps/jurismaster.html#";
            sharetext = "法硕考研助力上岸";
            sharetitle = "我正在用示例学堂 法硕考研 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/3311F73C0D56414BB2127E30CB34C216-6-2.png";
        }else if (vipid.equals("133") || vipid.equals("134")){
            shareurl = "http://www.exam-site.example/apps/medical.html#";
            sharetext = "医学考研助力上岸";
            sharetitle = "我正在用示例学堂 医学考研听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/27EB74AD65F94F2697A5988D6F6789A9-6-2.png";
        }else{
            // Fallback share texts for any vipid not matched above.
            shareurl = "http://www.exam-site.example/apps/kaoyan.html#";
            sharetext = "考研英语助力上岸";
            sharetitle = "我正在用示例学堂 考研英语 听课刷题，真题，模似题，免费课，全程班应有尽有……";
            shareimg = "https://video.exam-media.example/image/default/8B24142AF36F4EF89660BE36FE7178E4-6-2.png";
        }

    }

    /**
     * Builds a full-screen popup with a 6-column grid over KaoyanTestinfo; a cell tap jumps to
     * that question and closes the popup, and a tap on image_scale_rll closes it.
     */
    public void initPupWindow() {
        View selectmathview = LayoutInflater.from(mContext).inflate(R.layout.pub_selectmath_pupwindow_layout, null);
        recycleview_layout = selectmathview.findViewById(R.id.recycleview_layout);
        image_scale_rll = (LinearLayout) selectmathview.findViewById(R.id.image_scale_rll);

        selectmathview.findViewById(R.id.image_scale_rll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        mAdapter = new CardRecyclerViewAdapter(mContext, DataManager.Instance().KaoyanTestinfo);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is checked against the current list size, since the list may have
                // been reloaded since the grid was built.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > position){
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


        recycleview_layout.setLayoutManager(new GridLayoutManager(this, 6));
        recycleview_layout.setNestedScrollingEnabled(false);
        recycleview_layout.setAdapter(mAdapter);

        // Focusable with outside touch enabled and a transparent background, so a tap outside the
        // grid dismisses it.
        popupWindow = new PopupWindow(selectmathview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true); // 获得焦点
        // true:可以点击外部窗口消失
        popupWindow.setOutsideTouchable(true);
        // 背景透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
    }

    public void smallImgClick(View view,String s_content) {

        // Rebinds the adapter to the list object now in DataManager before showing, so the cells
        // match a list reloaded since initPupWindow.
        mAdapter.setNewData(DataManager.Instance().KaoyanTestinfo);

        // Shown at the top of the window, centred horizontally, relative to the given view.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

	private void GetVipInfo() {
		// Queries whole-platform VIP for the saved phone and reports the outcome through handler2.
		ClientSession.Instace().asynGetResponse(new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone")), new IResponseReceiver() {

			@Override
			public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
				VipInfoResponse vipInfoResponse = (VipInfoResponse) response;
				if (vipInfoResponse.result.equals("200")) {
					Date curDate = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					try {
						// An end_time naming today parses to midnight at its start, which is
						// already earlier than the current time, so it counts as expired.
						Date enddate = sdf.parse(vipInfoResponse.vi.end_time);
						vi = vipInfoResponse.vi;
						// A valid VIP sets SettingConfig VIP 1, the is_vip preference and the
						// stored end time, keeps the formatted date in endvip and sends message 0;
						// an expired one clears the flags and sends 1.
						if (enddate.getTime() >= curDate.getTime()) {
							SettingConfig.Instance(mContext).setVip(1);
							SPUtils.setIsVipe("is_vip", true);
							ConfigManager.Instance(mContext).putString("endtime", vipInfoResponse.vi.end_time);
							endvip = sdf.format(enddate.getTime());
							handler2.sendEmptyMessage(0);
						} else {
							SettingConfig.Instance(mContext).setVip(0);
							SPUtils.setIsVipe("is_vip", false);
							handler2.sendEmptyMessage(1);
						}
					} catch (ParseException e) {
						// An end_time that cannot be parsed leaves the VIP flags unchanged and
						// sends no message.
						e.printStackTrace();
					}

				} else if (vipInfoResponse.result.equals("400")) {
					// Result "400" and any other non-200 result both report error code 2.
					handler2.sendEmptyMessage(2);
				} else {
					handler2.sendEmptyMessage(2);
				}
			}
		}, null, new INetStateReceiver() {

			@Override
			public void onStartConnect(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onStartSend(BaseHttpRequest request, int rspCookie, int totalLen) {

			}

			@Override
			public void onSend(BaseHttpRequest request, int rspCookie, int sendLen) {

			}

			@Override
			public void onSendFinish(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onStartRecv(BaseHttpRequest request, int rspCookie, int totalLen) {

			}

			@Override
			public void onRecv(BaseHttpRequest request, int rspCookie, int recvLen) {

			}

			@Override
			public void onRecvFinish(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onCancel(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorInfo) {
				// Transport errors also report code 2; the other progress callbacks do nothing.
				handler2.sendEmptyMessage(2);

			}

			@Override
			public void onConnected(BaseHttpRequest request, int rspCookie) {

			}
		});

	}

	private void initHelpData() {

	}

}
