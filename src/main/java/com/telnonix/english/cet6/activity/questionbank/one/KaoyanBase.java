/*
 * Shows one question at a time from the shared DataManager.Instance().KaoyanTestinfo list: the
 * user picks options A to D, reveals the correct answer and the explanation panels, moves between
 * questions by swipe or arrow, and adds questions to a collection. onCreate chooses the list
 * source from the intent (wrong-answer set, collection set, a cached chapter list, or a network
 * fetch in getFragmentDate), and every path ends in setData, which renders the entry at index
 * number. The field number is the shared cursor: option taps, navigation, the answer and
 * explanation buttons, the share callbacks and the server calls all read
 * KaoyanTestinfo.get(number), so the list must be loaded and number in range before any of them
 * fire. Selections live in each option's keystate flag and are folded into MyAnswer on demand.
 * Results go to ZDBHelper, ConfigManager keys, click statistics and Rx server calls.
 */
package com.telnonix.english.cet6.activity.questionbank.one;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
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
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity whose listeners are all anonymous classes reading package-private fields, so the view
 * fields must be bound by findView, which onCreate runs before anything touches them.
 */
public class KaoyanBase extends BasisActivity {

    /**
     * Set to this in onCreate and passed to ConfigManager, SettingConfig, dialogs, toasts and
     * intents throughout, so it is non-null only after onCreate has started.
     */
    private Context mContext;

    ScrollView my_ScrollView;
    /**
     * The first image shows the rotating recommended-course picture chosen by adClassIndex; the
     * second is a fixed picture that opens the current question's video through verifyVipinfo.
     */
    ImageView ad_class_image, ad_class_image_4;

    /**
     * The "reduc" row holds the explanation and restore panels and the "answer" row holds the
     * correct-answer text; the answer and explanation buttons and the share callbacks show and
     * hide these two rows together.
     */
    LinearLayout ll_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_expain;
    LinearLayout ll_item_answer_option_4_class;
    Dialog mDialog;
    /**
     * Passed in under the intent key "year"; onCreate reads chapter_id from it at once, so the
     * launching screen must always supply it. Its time field filters the wrong-answer list, its
     * year field renames the chapter title, and it is saved alongside each question by
     * ZDBHelper.saveWrongTestInfo.
     */
    TestInfo mTestInfo = null;
    LinearLayout ll_answer_option_3_answer;
    LinearLayout linearlayout_answer_option_1;
    LinearLayout ll_kaoyan_kefu;
    TextView TextView_title;
    /**
     * Re-read from the intent on every setData and copied into quesInfo.chapter_parent_title for
     * the server calls.
     */
    String parent_title;
    /**
     * Selects the list source in onCreate: "wrong", "collection" or anything else. It holds the
     * string extra "position", or the int extra turned into text when no string was sent, so a
     * missing extra becomes "0".
     */
    String curPosition = "";
    /**
     * Chapter id taken from mTestInfo and sent as the chapter argument of the question-list
     * request in getFragmentDate.
     */
    String year = "";
    String title = "";
    /**
     * URL of the current question's video, set by setData only when the entry's media_url contains
     * "http" and cleared otherwise; the fixed video picture's click handler passes it to
     * verifyVipinfo.
     */
    String media_url = "";
    /**
     * Copy of the starting index from the intent extra "curQuestion"; number starts from the same
     * value.
     */
    int curQuestion = 0;
    /**
     * Index of the question on screen within DataManager.Instance().KaoyanTestinfo. Only
     * topQuestion, nextQuestion and getFragmentDate's range check change it, and all of them keep
     * it within 0 and size minus 1 once the list is loaded.
     */
    int number = 0;
    /**
     * Index into DataManager.Instance().myRecoAdClassList for the course picture. setData moves it
     * forward by one and wraps it to 0 at the end of the list, and toClassDetils sends the entry
     * at this index to the course page.
     */
    int adClassIndex = 0;
    /**
     * Bumped by each setData call. Background HTML parses capture the value current when they
     * start and apply their result only if it is still current, so a slow parse for a question the
     * user has already left cannot overwrite the new question's text.
     */
    int parseGeneration = 0;
    /**
     * Last position seen in an ACTION_MOVE event; the swipe distance on ACTION_UP is measured from
     * the ACTION_DOWN point to here, not to the lift point.
     */
    private float mCurPosX = -1;
    private float mCurPosY = -1;
    /**
     * Touch-down position stored by ACTION_DOWN as the start point of a swipe.
     */
    private float mPosX;
    private float mPosY;
    /**
     * Built once in findView: the left animation slides the question area from its place out by
     * one parent width to the right, and the right animation slides it in from one parent width to
     * the right back to its place, each over 500 ms.
     */
    private Animation myAnimation_Translate_left, myAnimation_Translate_right;
    /**
     * Set by any ACTION_MOVE and cleared after ACTION_UP is handled, so a plain tap with no
     * movement never counts as a swipe.
     */
    boolean move = false;
    /**
     * Display width in pixels, read in onCreate from the window's default display metrics.
     */
    int screenWidth = 0;
    TextView title_question_title;
    TextView title_info_question_title;
    TextView title_question_book_title;
    TextView title_question_page_title;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_ig_a;
    Button title_question_ig_b;
    Button title_question_ig_c;
    Button title_question_ig_d;
    TextView title_question_title_a;
    TextView title_question_title_b;
    TextView title_question_title_c;
    TextView title_question_title_d;
    TextView ad_class_title;
    TextView ad_class_ad;
    Button btn_title;
    Button btn_title_left;
    Button btn_title_right;
    TextView tv_kaoyan_kefu;

    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;

    TextView textview_answer_option_3_reduc;
    TextView textview_answer_option_3_reduc_title;

    RelativeLayout title_question_content_relativelayout;
    Button title_question_content_option_vipinfo;
    /**
     * One object reused for every question: setData refills its identifying fields and the right
     * answer, intoWrongBase sets wanswer, and the add and cancel server calls and
     * addUserShareRecord read from it. Its phone field comes from SPUtils.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    Button title_question_content_option_shoucang;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_share;
    TextView tv_kaoyan_left;
    /**
     * Today's date formatted as "yyyy年MM月dd日". It prefixes the per-day ConfigManager keys for the
     * free-share counter and for share unlocks, so those values start fresh when the date changes.
     */
    String today;
    ImageView ig_kaoyan_left;
    TextView tv_kaoyan_right;
    ImageView ig_kaoyan_right;

    /**
     * Handler made on the main thread, used only to delay the scroll runnable after the answer or
     * explanation panel is toggled.
     */
    Handler handler = new Handler();
    /**
     * Target y offset for the delayed scroll. It starts at 800 but is replaced by the height of
     * the question title view right before each post, so the scroll lands just below the question
     * text.
     */
    int HIGH_SCROLL = 800;
    /**
     * Scrolls the page smoothly to HIGH_SCROLL; it is posted 200 ms after a panel changes
     * visibility, which leaves time for the layout pass that gives the newly shown panels their
     * size.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    /**
     * Which share platform the next free-share offer uses, cycling through 1 to 5. It is loaded
     * per day in onCreate, kept in range by the explanation button and written back after each
     * offer is accepted.
     */
    int freeNumber = 1;

    /**
     * Receives the free-share requests on the main thread; msg.what picks the platform: 1 QZone, 2
     * QQ, 3 WeChat Moments, 4 WeChat chat, 5 Sina Weibo. Each branch builds ShareSDK parameters,
     * attaches a listener and starts the share. The five listeners all work the same way.
     */
    final Handler handlerImageSpan = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // QZone and QQ shares take a title with its own link, a text, an image URL and the
                // site name and link.
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setText("计算机二级带您刷题");
                shareParams.setTitleUrl("http://www.exam-site.example/h5/app/appMatrix?app=cet6"); // 标题的超链接
                shareParams.setTitle("我正在用学易考计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……"); // 标题

                shareParams.setImageUrl("https://video.exam-media.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");
                shareParams.setSite("学易考");
                shareParams.setSiteUrl("http://www.exam-site.example/h5/app/appMatrix?app=cet6");
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                // The listener calls back after the share flow ends. On completion it toggles the
                // answer panels as the explanation button would, reports the share with type "1",
                // and stores the unlock key for this chapter.
                qzone.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap hashMap) {
                        // When the explanation row is showing, both rows are hidden and the
                        // options become clickable again through showAswerSelect(false). Otherwise
                        // both rows appear, the explanation button turns orange, and
                        // showAswerSelect(true) locks the options and marks the right ones green.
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
                        // Server share record with type "1" for a completed share; cancel sends
                        // "0", and the buy buttons in the explanation dialogs send "2" and "3".
                        addUserShareRecord("1");
                        // Builds the per-day unlock key from today plus the question's appid,
                        // chapter_id and chapter_parent_id. For example, a date string followed by
                        // "10302", "55" and "7" gives one key for the whole chapter that day. The
                        // explanation button reads the same key and, when it finds 1, opens
                        // explanations for the first ten questions without VIP.
                        String datakey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(datakey, 1);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    // A cancelled share is still reported, with type "0", but leaves the unlock
                    // key untouched.
                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                // 执行图文分享
                qzone.share(shareParams);
            } else if (msg.what == 2) {
                // 分享代码
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setText("计算机二级带您刷题");
                shareParams.setTitleUrl("http://www.exam-site.example/h5/app/appMatrix?app=cet6"); // 标题的超链接
                shareParams.setTitle("我正在用学易考计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……"); // 标题
                shareParams.setImageUrl("https://video.exam-media.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");
                shareParams.setSite("学易考");
                shareParams.setSiteUrl("http://www.exam-site.example/h5/app/appMatrix?app=cet6");
                // Same parameters and listener as the QZone branch, sent to the QQ platform.
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap hashMap) {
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
                        String datakey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(datakey, 1);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                // 执行图文分享
                qq.share(shareParams);
            } else if (msg.what == 3) {
                // 分享代码
                Platform.ShareParams shareParams = new Platform.ShareParams();
                // The WeChat branches share as a web page: ShareSDK uses setUrl as the link target
                // instead of the title link used by QQ and QZone, and they also set image data and
                // an image URL.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.id.icon);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setImageData(bitmap);
                shareParams.setText("计算机二级带您刷题");
                shareParams.setTitle("我正在用学易考计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……"); // 标题
                shareParams.setUrl("http://www.exam-site.example/h5/app/appMatrix?app=cet6");
                shareParams.setImageUrl("https://video.exam-media.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");
                // WeChat Moments platform; its listener behaves like the others: toggle panels,
                // report "1", store the unlock key on completion, report "0" on cancel.
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                wechatMoments.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap hashMap) {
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
                        String datakey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(datakey, 1);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                // 执行图文分享
                wechatMoments.share(shareParams);
            } else if (msg.what == 4) {
                // 分享代码
                Platform.ShareParams shareParams = new Platform.ShareParams();
                // Same web-page share as message 3, sent to a WeChat chat instead of Moments.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.id.icon);
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setImageData(bitmap);
                shareParams.setText("计算机二级带您刷题");
                shareParams.setImageUrl("https://video.exam-media.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");
                shareParams.setTitle("我正在用学易考计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……"); // 标题
                shareParams.setUrl("http://www.exam-site.example/h5/app/appMatrix?app=cet6");
                // WeChat chat platform with the same completion and cancel handling as the other
                // branches.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap hashMap) {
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
                        String datakey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(datakey, 1);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                // 执行图文分享
                wechat.share(shareParams);
            } else if (msg.what == 5) {
                // The Weibo branch shares a single text post with a local image path and an image
                // URL, so it first builds a folder for that image path.
                String path = "";
                //判断SD存卡是否存在
                boolean sdCardExist = Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED);

                String fullname = "";
                // File.mkdir creates one folder level only, so the three nested folders are
                // checked and created in order, parent first.
                if (sdCardExist) {
                    path = Environment.getExternalStorageDirectory().toString() + "/knapp";
                    File directory = new File(path);
                    if (!directory.exists()) {
                        directory.mkdir();
                    }

                    String path2 = directory.toString() + "/cet6";
                    File directory2 = new File(path2);
                    if (!directory2.exists()) {
                        directory2.mkdir();
                    }

                    String path3 = path2 + "/audio";
                    File directory3 = new File(path3);
                    if (!directory3.exists()) {
                        directory3.mkdir();
                    }

                    fullname = path3 + "/icon.png";
                    File fi_full = new File(fullname);
                    if (!fi_full.exists()) {
                        fi_full.delete();
                    }
                } else {
                    // Same three-level folder build under the data directory when no external
                    // storage is mounted.
                    String path4 = Environment.getDataDirectory().toString() + "/knapp";
                    File directory4 = new File(path4);
                    if (!directory4.exists()) {
                        directory4.mkdir();
                    }

                    String path5 = directory4.toString() + "/cet6";
                    File directory5 = new File(path5);
                    if (!directory5.exists()) {
                        directory5.mkdir();
                    }

                    String path6 = path5 + "/audio";
                    File directory6 = new File(path6);
                    if (!directory6.exists()) {
                        directory6.mkdir();
                    }

                    fullname = path6 + "/" + "icon.png";
                    File fi_full = new File(fullname);
                    if (!fi_full.exists()) {
                        fi_full.delete();
                    }
                }
                // The local image path and the network image URL are both set; the text carries
                // the whole post, including the download link, since this branch sets no title or
                // URL.
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setImageUrl("https://video.exam-media.example/image/default/5464923B728B4049A88E5B99C6C2E63E-6-2.png");
                shareParams.setImagePath(fullname);
                shareParams.setText("#考研# @学易考考研 @考研政治林一帆 我正在用学易考计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.exam-site.example/h5/app/appMatrix?app=cet6");

                // Weibo platform with the same completion and cancel handling as the other four
                // branches.
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap hashMap) {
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
                        String datakey = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                        ConfigManager.Instance(mContext).putInt(datakey, 1);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        addUserShareRecord("0");
                    }
                });
                // 执行图文分享
                weibo.share(shareParams);
            }
        }
    };

    /**
     * Local database helper, created on first use by the collection button, intoWrongBase or the
     * background save in getFragmentDate.
     */
    ZDBHelper helper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content layout must be set before findView, since every findViewById there reads
        // from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ncre_layout);
        mContext = this;
        Intent intent = getIntent();
        // Accepts the position as either a string or an int extra. A string "wrong" stays "wrong";
        // an int 3 becomes "3"; with neither extra present the int default gives "0".
        curPosition = intent.getStringExtra("position") != null ? intent.getStringExtra("position") : intent.getIntExtra("position", 0) + "";
        // Cast without a null check; chapter_id is read on the next line, so the intent must carry
        // this TestInfo.
        mTestInfo = (TestInfo) intent.getSerializableExtra("year");
        year = mTestInfo.chapter_id;
        title = intent.getStringExtra("title");
        // Starting question index, 0 when absent. setData reads this index as soon as a list is in
        // place, so it must be within that list.
        number = intent.getIntExtra("curQuestion", 0);
        curQuestion = number;
        // Reads the display metrics into dm to get the screen width in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Binds every view and attaches all listeners; the text and visibility calls below depend
        // on it.
        findView();
        // Clears the option and title texts so nothing from the layout shows while the list loads.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText(title + "");

        // The four option buttons stay hidden until setData finds at least one option and shows
        // them.
        title_question_content_option_A.setVisibility(View.GONE);
        title_question_content_option_B.setVisibility(View.GONE);
        title_question_content_option_C.setVisibility(View.GONE);
        title_question_content_option_D.setVisibility(View.GONE);


        // The course-promo and ask-teacher buttons are hidden on this screen; their listeners
        // remain attached.
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_share.setVisibility(View.GONE);

        // Today's date string, built before any branch that may call setData or share, since both
        // use it in keys.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        today = formatter.format(new Date(System.currentTimeMillis()));
        // A non-empty position chooses among the wrong-answer set, the collection set and the
        // cached chapter list; an empty one always fetches from the network.
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) {
                // Appends every saved wrong answer whose time equals mTestInfo.time onto the
                // shared list, then shows the entry at number if anything was added.
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == info.time) {
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else if (curPosition.equals("collection")) {
                // The shared list is pointed at the collection list object itself, so later edits
                // to entries, such as MyAnswer or isread, show up in both.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText(title + "");
                }
            } else {
                // "ZuiXinZhuanJie" holds the title of the chapter last shown by setData. The
                // cached list is reused only when resuming past the first question of that same
                // chapter; a start at index 0 or a different chapter always refetches.
                String loadString = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                // Example: the last chapter shown was "Unit 3" and the intent asks for "Unit 3" at
                // question 4, so the in-memory list is shown without a request; the same title at
                // question 0 goes to getFragmentDate instead.
                if (number > 0 && loadString.equals(intent.getStringExtra("title"))) {
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText(title + "");
                    }
                } else {
                    getFragmentDate();
                }
            }
        } else {
            getFragmentDate();
        }
        // The per-day share counter; a value below 0 is stored and used as 1, so the first offer
        // of a day starts at QZone.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // The course picture uses entry adClassIndex of myRecoAdClassList, so that list must hold
        // at least one entry by the time this screen opens.
        String imageurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        // When the stored "is_miReview" value contains the fixed marker, the course box is hidden;
        // otherwise it shows.
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        if (is_miReview.contains("9.475.0608")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }

        // Picasso loads the picture into the view in the background; tapping it opens the course
        // detail page.
        Picasso.get().load(imageurl).into(ad_class_image);
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toClassDetils();
            }
        });

        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        // Fixed video picture; its tap plays the current question's video for VIP users and offers
        // VIP to everyone else.
        Picasso.get().load("https://video.exam-media.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                verifyVipinfo(media_url);
            }
        });
        ViewGroup.LayoutParams ad_class_image_4_params = ad_class_image_4.getLayoutParams();
        // Width is the stored screen width less 260 pixels of margins, and height keeps a 640 by
        // 360 shape through integer maths. Example: 1080 gives width 820 and height 820*360/640 =
        // 295200/640 = 461.
        int width_item = SPUtils.getScreenWidth("screenWidth", 0) - 100 - 60 - 100;
        int height = width_item * 360 / 640;
        ad_class_image_4_params.height = height;
        ad_class_image_4_params.width = width_item;
        ad_class_image_4.setLayoutParams(ad_class_image_4_params);
        // The same LayoutParams object is handed to both pictures, so the course picture takes the
        // same 820 by 461 size in the example above.
        ad_class_image.setLayoutParams(ad_class_image_4_params);
    }

    /**
     * Starts the video player with the given URL and a fixed set of style, class and lesson
     * extras.
     */
    private void goToPlay(String url) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", url);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);
    }

    /**
     * isVip() returning 1 plays the video; any other value opens the VIP purchase dialog labelled
     * with this page.
     */
    private void verifyVipinfo(String media_url) {
        int userVipStatus = SettingConfig.Instance(mContext).isVip();
        if (userVipStatus == 1) {
            goToPlay(media_url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学学易考题库做题详情", mContext, true, true);
        }
    }

    /**
     * Binds views and attaches every click and touch listener. It runs once from onCreate, before
     * any data is shown, so the listeners all read number and the shared list when clicked, not
     * when attached.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);

        // Relative-to-parent values: x goes from 0 to 1.0, so the question area slides one parent
        // width to the right; y stays at 0.
        myAnimation_Translate_left = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        // Both animations take 500 ms with an accelerate-then-decelerate curve loaded from the
        // platform resources.
        myAnimation_Translate_left.setDuration(500);
        Interpolator inter_left = AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator);
        myAnimation_Translate_left.setInterpolator(inter_left);

        // Starts one parent width to the right and ends at 0, so the area slides in from the right
        // edge.
        myAnimation_Translate_right = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        // 移向中间
        myAnimation_Translate_right.setDuration(500);
        Interpolator inter_right = AnimationUtils.loadInterpolator(mContext,
                android.R.anim.accelerate_decelerate_interpolator);
        myAnimation_Translate_right.setInterpolator(inter_right);

        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);

        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);
        ad_class_title = (TextView) findViewById(R.id.ad_class_title);
        ad_class_ad = (TextView) findViewById(R.id.ad_class_ad);
        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);

        // Orange text on the normal background is the unselected look; white text on the chosen
        // background is the selected look used across the class.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));

        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A toggles q_options index 0. Option B, C and D below repeat this handler for
        // indexes 1, 2 and 3.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the question has no option at this index, so a two-option
                // question ignores taps on C and D.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {

                    //注意隐藏的代码
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // For other types this is a plain toggle: selected becomes unselected and the
                    // reverse, with keystate kept in step with the button look.
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }

                    // PageStats_answer keeps the last letter tapped; MyAnswer is then rebuilt from
                    // the keystate flags.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";

                    // Rebuilds MyAnswer by putting each selected key in front of the text so far.
                    // With A and C selected the loop yields "A", then "CA", so the letters come
                    // out in reverse option order; every reader of MyAnswer uses contains, except
                    // intoWrongBase, which rebuilds it in forward order.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if ((DataManager.Instance().KaoyanTestinfo.get(number).q_options != null)) {

                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }
                    // Click statistics record: page and source page codes are this screen, the
                    // position code names the question and the button, and ext5 to ext8 carry the
                    // action, question number, current answer and right answer.
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学易考题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学易考题库做题详情";
                    // Position codes follow "Button_" + s_num + a button pair: "_1_0" for A
                    // through "_4_0" for D, "_0_0" back, "_5_1" answer, "_5_2" explanation, "_6_0"
                    // previous, "_6_1" ask teacher, "_6_2" next. For s_num "7" this gives
                    // "Button_7_1_0".
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    info.from_position_name = "选择答案A";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";

                    // ext1 to ext4 copy the page context (year, title, index and number text) that
                    // DataManager holds for the stats log.
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案A";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        // Option B: same logic as A, on q_options index 1, with position code "_2_0".
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {

                    //注意隐藏的代码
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
                    if ((DataManager.Instance().KaoyanTestinfo.get(number).q_options != null)) {

                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学易考题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学易考题库做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    info.from_position_name = "选择答案B";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";

                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案B";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        // Option C: same logic on index 2, position code "_3_0".
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    //注意隐藏的代码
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
                    if ((DataManager.Instance().KaoyanTestinfo.get(number).q_options != null)) {

                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学易考题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学易考题库做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    info.from_position_name = "选择答案C";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";

                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案C";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(info);
                }
            }
        });
        // Option D: same logic on index 3, position code "_4_0".
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    //注意隐藏的代码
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
                    if ((DataManager.Instance().KaoyanTestinfo.get(number).q_options != null)) {

                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学易考题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学易考题库做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    info.from_position_name = "选择答案D";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";

                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "选择答案D";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(info);
                }
            }
        });

        title_question_title = (TextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
        // These four names are bound to the same four option buttons as
        // title_question_content_option_A to D.
        title_question_ig_a = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_ig_b = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_ig_c = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_ig_d = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_title_a = (TextView) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextView) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextView) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextView) findViewById(R.id.title_question_title_d);

        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        // Back logs a click only when a list is loaded, since the record reads the question at
        // number, then always closes the screen.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学易考题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学易考题库做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
                    info.from_position_name = "返回";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";
                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "返回";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(info);
                }
                KaoyanBase.this.finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog; a ParseException from it is printed and otherwise ignored.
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
        TextView_title = (TextView) findViewById(R.id.TextView_title);
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);
        // Reads horizontal swipes on the question area and always returns true, so this listener
        // takes every touch on that area.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Start point of a possible swipe.
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Keeps only the latest move position and marks that a move happened.
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (move) {
                            float x = mCurPosX - mPosX;
                            float y = mCurPosY - mPosY;
                            // Only mainly horizontal moves count, and each needs more than 5
                            // pixels of sideways travel. Example: down at (100, 300), last move at
                            // (40, 310): x = -60 and y = 10, |x| > |y| and x < 0, so the next
                            // question loads and slides in from the right. A move to (160, 305)
                            // instead loads the previous question.
                            if (Math.abs(x) > Math.abs(y)) {
                                if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                } else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5) {
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                            // Reset so the next tap without movement does not reuse the old move
                            // positions.
                            move = false;
                        }

                        break;
                }

                return true;
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // Button text comes from the stored course description; tapping it opens the course detail
        // page.
        String classDes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classDes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        // ConfigManager keeps a per-question int under the question id: 2 means collected,
        // anything else means not collected. setData reads the same key to label this button.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConfigManager.Instance(mContext).loadInt((DataManager.Instance().KaoyanTestinfo.get(number).id)) == 2) {
                    // Removing: marks is_collection 0, updates the stored row, asks the server to
                    // drop the favourite, relabels the button and writes 0 under the id.
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    cancelQeFav();
                    CustomToast.showToast(mContext, "取消收藏成功", 1000);
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt((DataManager.Instance().KaoyanTestinfo.get(number).id), 0);
                } else {
                    // Adding: saveWrongTestInfo returns whether the row was stored; only then is
                    // the id marked 2, the server told and the button relabelled, so a failed save
                    // leaves the state unchanged.
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    if (helper == null) {
                        helper = new ZDBHelper(KaoyanBase.this);
                    }
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        ConfigManager.Instance(mContext).putInt((DataManager.Instance().KaoyanTestinfo.get(number).id), 2);
                        addQeFav();
                        CustomToast.showToast(mContext, "添加收藏成功", 1000);
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                }
            }
        });

        // Shows or hides the correct answer and checks the user's pick.
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MyAnswer is rebuilt from keystate first, since the grading in intoWrongBase and
                // the stats record read it.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if ((DataManager.Instance().KaoyanTestinfo.get(number).q_options != null)) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                // With a right answer present, the text shows it in green through Html.fromHtml.
                // Example: answer "B" gives a label followed by a green B in quotes. For type "3"
                // the raw answer text is shown instead, so analysis answers may carry their own
                // HTML.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                    String analysis = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        analysis = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        analysis = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        analysis = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(analysis));
                }
                // Toggles only the answer row; the explanation row is always hidden here. Showing
                // locks the options and marks the right ones green; hiding unlocks them.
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

                // Scrolls to just below the question text 200 ms later so the answer row is in
                // view.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);

                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "计算机二级学易考题库做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "计算机二级学易考题库做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                info.from_position_name = "正确答案";
                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";

                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "正确答案";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(info);
                // Every press, whether showing or hiding, grades the current selection and may
                // file it as wrong.
                intoWrongBase();
            }
        });
        // The explanation button reveals the answer and explanation rows together, gated by VIP
        // status or a share made today.
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int userVipStatus = SettingConfig.Instance(mContext).isVip();
                if (userVipStatus == 1) {
                    // VIP users toggle both rows; the button colours and option lock follow the
                    // same rules as the share callbacks.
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

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if ((DataManager.Instance().KaoyanTestinfo.get(number).q_options != null)) {

                        for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (info.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }

                    }

                    // Refreshes the correct-answer text, as the answer button does, so the answer
                    // row is current when shown with the explanation.
                    if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                        String analysis = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                            analysis = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        } else {
                            analysis = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        }
                        if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                            analysis = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                        }
                        textview_answer_option_3_answer.setText(Html.fromHtml(analysis));
                    }


                    // Same delayed scroll to just below the question text.
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);

                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学易考题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学易考题库做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    info.from_position_name = "解析";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";

                    info.ext1 = DataManager.Instance().PageStats_year + "";
                    info.ext2 = DataManager.Instance().PageStats_title + "";
                    info.ext3 = DataManager.Instance().PageStats_index + "";
                    info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    info.ext5 = "解析";
                    info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(info);
                    // Only the VIP path logs the click and grades the answer here.
                    intoWrongBase();
                } else {
                    // Same per-day chapter key the share callbacks write: today + appid +
                    // chapter_id + chapter_parent_id.
                    String today_freenumber = today + DataManager.Instance().KaoyanTestinfo.get(number).appid;
                    today_freenumber += DataManager.Instance().KaoyanTestinfo.get(number).chapter_id;
                    today_freenumber += DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;

                    int shareTitleNumber = ConfigManager.Instance(mContext).loadInt(today_freenumber);
                    // A share completed today unlocks only the first ten questions (indexes 0 to
                    // 9). Example: key value 1 at number 4 toggles the rows; at number 12 it falls
                    // through to the purchase dialog. This path neither logs nor grades.
                    if (shareTitleNumber == 1 && number < 10) {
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
                        // Keeps freeNumber within 1 to 5 before choosing the message, so a stored
                        // 7 or 0 both become 1.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String name_fenxiang = "";
                        // The dialog text names the platform the next share will use, matching
                        // handlerImageSpan's message numbers: 1 QZone, 2 QQ, 3 Moments, 4 WeChat
                        // chat, 5 Weibo.
                        switch (freeNumber) {
                            case 1:
                                name_fenxiang = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                name_fenxiang = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                name_fenxiang = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                name_fenxiang = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                name_fenxiang = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            default:
                                name_fenxiang = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // Among the first ten questions the dialog offers a free share or a
                        // purchase; from the eleventh on it offers buying a course or VIP.
                        if (number < 10) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限").setContentText(name_fenxiang).setCancelText("免费分享").setConfirmText("直接购买").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Sends the current platform number to the share handler, then
                                    // advances and wraps the counter. Example: 5 sends the Weibo
                                    // share and stores 1, so the next offer names QZone.
                                    sDialog.dismiss();
                                    handlerImageSpan.sendEmptyMessage(freeNumber);
                                    freeNumber++;
                                    if (freeNumber > 5) {
                                        freeNumber = 1;
                                    }
                                    // Saved under today's key so the rotation continues across
                                    // screens on the same day.
                                    ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // Purchase choice is reported with share type "2" before the
                                    // VIP dialog opens.
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级学易考题库做题详情", mContext, true, true);
                                }
                            }).show();

                        } else {
                            // From the eleventh question on, the cancel button leads to buying a
                            // course, reported as "3", and confirm leads to VIP, reported as "2".
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE).setTitleText("获取VIP使用权限").setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员").setCancelText("买课送VIP").setConfirmText("直接购买").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    toClassDetils();
                                    addUserShareRecord("3");
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    addUserShareRecord("2");
                                    DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级学易考题库做题详情", mContext, true, true);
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
                // The share button, hidden in onCreate, starts the ask-teacher flow.
                toTeacherQuestions();
            }
        });

        // The text and arrow on each side both navigate: left to the previous question, right to
        // the next.
        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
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
        // The counter row's click handler has no body; the row's text is the question counter set
        // in setData.
        ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Rows and texts of the option list, answer, explanation and restore panels, shown and
        // filled by setData and the buttons above.
        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);
        ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);

        ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);
        textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);
        textview_answer_option_3_expain = (TextView) findViewById(R.id.textview_answer_option_3_expain);
        //解析 标题，文字，箭头
        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);

        textview_answer_option_3_reduc = (TextView) findViewById(R.id.textview_answer_option_3_reduc);
        ll_item_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_reduc);
        textview_answer_option_3_reduc_title = (TextView) findViewById(R.id.textview_answer_option_3_reduc_title);
    }

    /**
     * Paints the four options from MyAnswer and the right answer. With false they stay clickable
     * and show only the user's picks; with true they are locked, and the right options are painted
     * green over any pick colour.
     */
    private void showAswerSelect(boolean showAnswer) {
        // Review off: picked letters get the chosen look, others the normal look, all stay
        // clickable.
        if (!showAnswer) {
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

        } else {
            // Review on. Example: answer "A,C" and MyAnswer "CA" makes A and C green; with
            // MyAnswer "B", B keeps the chosen look while A and C turn green, so a wrong pick
            // stands out in the other colour.
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // This check runs after the pick colour, so a right option is always green whether or
            // not it was picked.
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

        }
    }

    /**
     * Moves to the previous question, or reloads the first one when already there.
     */
    private void topQuestion() {
        // Options are unlocked first, since a revealed answer may have left them locked.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null
                && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At index 0 it shows a toast and redraws the same question with both panels closed.
            if (number == 0) {
                Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                // MyAnswer and the stats record refer to the question being left, so both are
                // built before number changes.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if ((DataManager.Instance().KaoyanTestinfo.get(number).q_options != null)) {

                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "计算机二级学易考题库做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "计算机二级学易考题库做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                info.from_position_name = "上一题";
                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";
                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "上一题";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(info);

                // Pre-decrement: number moves first and setData draws the new index; the panels
                // then close and both buttons return to normal colour.
                setData(--number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }

        }
    }

    /**
     * Moves to the next question, or reloads the last one when already at size minus 1.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null
                && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if ((DataManager.Instance().KaoyanTestinfo.get(number).q_options != null)) {

                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "计算机二级学易考题库做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "计算机二级学易考题库做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                info.from_position_name = "下一题";
                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";

                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "下一题";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(info);
                // Pre-increment draws the following question; the panels close exactly as in
                // topQuestion.
                setData(++number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }

        }
    }

    /**
     * VIP users with a loaded list get a logged click and a QQ chat with the support number;
     * others get the VIP dialog.
     */
    private void toTeacherQuestions() {
        int userVipStatus = SettingConfig.Instance(mContext).isVip();
        if (userVipStatus == 1) {
            if (DataManager.Instance().KaoyanTestinfo != null
                    && DataManager.Instance().KaoyanTestinfo.size() > 0) {

                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if ((DataManager.Instance().KaoyanTestinfo.get(number).q_options != null)) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }

                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "计算机二级学易考题库做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "计算机二级学易考题库做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
                info.from_position_name = "名师答疑";
                info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                info.content_type = "test_content_detail_action";

                info.ext1 = DataManager.Instance().PageStats_year + "";
                info.ext2 = DataManager.Instance().PageStats_title + "";
                info.ext3 = DataManager.Instance().PageStats_index + "";
                info.ext4 = DataManager.Instance().PageStats_Number_text + "";
                info.ext5 = "名师答疑";
                info.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                info.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                info.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(info);

                // The chat is opened through QQ's mqqwpa intent URI only when the QQ app is
                // installed; otherwise a toast asks for it.
                if (UIUtils.isQQClientAvailable(mContext)) {
                    // Uses the stored "kefuqq" number, defaulting to the first system info entry's
                    // qq, so that list needs an entry.
                    String qq = SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }

            }
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级学易考题库做题详情", mContext, true, true);
        }
    }

    /**
     * Clears all four options, both look and keystate, for the single-choice taps; indexes the
     * question lacks are left alone.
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
    }

    /**
     * Fetches the chapter's questions, keeps local progress, saves them to the database in the
     * background and shows the entry at number.
     */
    private void getFragmentDate() {
        // A wait dialog stays up until the request ends in onNext or onError.
        mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载试题哦~", true, true);
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks may touch views. The app id "10302" is the same fixed value setData puts in
        // quesInfo.appid.
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class).getChapterQuestionsList(year, "10302").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextKaoyanListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On any failure the dialog closes and nothing else changes.
                DialogThridUtils.closeDialog(mDialog);
                if (e instanceof UnknownHostException) {

                }
            }

            @Override
            public void onNext(TextKaoyanListResponse Response) {
                // Only result code 200 with a non-empty list replaces the data; otherwise the
                // current list and screen are kept.
                if (200 == Response.getResult_code()) {
                    if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                        // Copies isread and MyAnswer from any old entry with the same id onto the
                        // fresh one. Example: old entry "q1" read with "B", new "q1" arrives blank
                        // and leaves with isread and "B".
                        for (KaoyanTestInfo info : Response.getInfo()) {
                            for (KaoyanTestInfo info1 : DataManager.Instance().KaoyanTestinfo) {
                                if (info.id.equals(info1.id)) {
                                    info.isread = info1.isread;
                                    info.MyAnswer = info1.MyAnswer;
                                }
                            }
                        }
                        // Replaces the shared list with the response list; the background thread
                        // below and every later read use the new list.
                        DataManager.Instance().KaoyanTestinfo = Response.getInfo();
                        // Saves each question and each of its options through ZDBHelper on a
                        // separate thread, so the database writes do not block the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (helper == null) {
                                    helper = new ZDBHelper(KaoyanBase.this);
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
                        // Keeps the cursor in range: a saved index past the end of the new list
                        // falls back to 0. Example: number 15 with 12 questions shows question 0.
                        if (number < DataManager.Instance().KaoyanTestinfo.size()) {
                            setData(number);
                        } else {
                            number = 0;
                            setData(number);
                        }
                        btn_title.setText(title + "");
                    }
                }
                // The dialog closes after any response, including a non-200 one.
                DialogThridUtils.closeDialog(mDialog);
            }
        });
    }

    //加载数据
    public void setData(final int number) {
        // Draws the question at the given index, starts background HTML parses of its texts, fills
        // quesInfo, and saves progress keys. The parameter hides the number field, so every read
        // here uses the argument.
        textview_answer_option_3_answer.setText("");
        // Each call takes a new generation; parses started by older calls find a newer value and
        // drop their result.
        final int generation = ++parseGeneration;
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");

        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        KaoyanTestInfo kaoyanTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
        // MyAnswer is cleared and rebuilt below from the keystate flags, which therefore hold the
        // user's picks.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        Intent intent = getIntent();
        // The chapter title is re-read from the intent each time; a non-empty year on mTestInfo
        // replaces it with that year plus "真题".
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }
        //错题集
        quesInfo.phone = SPUtils.getPhone("phone", "");
        // Refills the shared quesInfo for this question; the collection, wrong-answer and share
        // calls read these fields later.
        quesInfo.source_id = kaoyanTestInfo.id;
        quesInfo.question_id = kaoyanTestInfo.question_id;
        quesInfo.chapter_parent_id = kaoyanTestInfo.chapter_parent_id;
        quesInfo.chapter_parent_title = parent_title;
        quesInfo.chapter_id = kaoyanTestInfo.chapter_id;
        quesInfo.title = kaoyanTestInfo.title;
        quesInfo.chapter_title = title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet6";
        quesInfo.appid = "10302";
        quesInfo.ranswer = kaoyanTestInfo.answer;
        // The wrong answer starts empty and is set only by intoWrongBase.
        quesInfo.wanswer = "";
        if (kaoyanTestInfo.q_options != null && kaoyanTestInfo.q_options.size() > 0) {
            if (kaoyanTestInfo.q_options.size() > 0) {
                // Image markers become HTML img tags: "@##" opens the tag with the picture folder
                // URL and ".png$$@" closes it, so "@##q12.png$$@" becomes an img tag whose source
                // is that folder plus q12.png.
                final String fqa = kaoyanTestInfo.q_options.get(0).value.replace("@##", "<img src=\"http://www.exam-site.example/static/tiku/one/pic/").replace(".png$$@", ".png\">");
                final HtmlSpanner htmlSpanner = new HtmlSpanner();
                // HtmlSpanner parsing runs on a new thread, and the result is applied on the main
                // thread through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablet = htmlSpanner.fromHtml(fqa);
                        KaoyanBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Applied only if no later setData has run; the runnable queues
                                // behind the current main-thread work, so it also replaces the raw
                                // text set further down in this call.
                                if (generation == parseGeneration) { title_question_title_a.setText(spannablet); }
                            }
                        });
                    }
                }).start();
                // LinkMovementMethod makes links inside the option text respond to taps.
                title_question_title_a.setMovementMethod(LinkMovementMethod.getInstance());
            }

            if (kaoyanTestInfo.q_options.size() > 1) {
                // Options B, C and D are parsed the same way when the question has them, each into
                // its own text view.
                final String fqb = kaoyanTestInfo.q_options.get(1).value.replace("@##", "<img src=\"http://www.exam-site.example/static/tiku/one/pic/").replace(".png$$@", ".png\">");
                final HtmlSpanner htmlSpanner = new HtmlSpanner();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablet = htmlSpanner.fromHtml(fqb);
                        KaoyanBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (generation == parseGeneration) { title_question_title_b.setText(spannablet); }
                            }
                        });
                    }
                }).start();
            }

            if (kaoyanTestInfo.q_options.size() > 2) {
                final String fqc = kaoyanTestInfo.q_options.get(2).value.replace("@##", "<img src=\"http://www.exam-site.example/static/tiku/one/pic/").replace(".png$$@", ".png\">");
                final HtmlSpanner htmlSpanner = new HtmlSpanner();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablet = htmlSpanner.fromHtml(fqc);
                        KaoyanBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (generation == parseGeneration) { title_question_title_c.setText(spannablet); }
                            }
                        });
                    }
                }).start();
            }

            if (kaoyanTestInfo.q_options.size() > 3) {
                final String fqd = kaoyanTestInfo.q_options.get(3).value.replace("@##", "<img src=\"http://www.exam-site.example/static/tiku/one/pic/").replace(".png$$@", ".png\">");
                final HtmlSpanner htmlSpanner = new HtmlSpanner();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablet = htmlSpanner.fromHtml(fqd);
                        KaoyanBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (generation == parseGeneration) { title_question_title_d.setText(spannablet); }
                            }
                        });
                    }
                }).start();
            }
            // The question title is set at once as plain text from Html.fromHtml, and replaced
            // later by the parsed version started below when a type is present.
            if (!TextUtils.isEmpty(kaoyanTestInfo.title)) {


                String title = kaoyanTestInfo.title;
                title_question_title.setText("  " + Html.fromHtml(title));
            }


            // Source line: "——" plus number, with " 第n题" added when s_num is present. The type
            // block below writes this line again and hides it when number is empty.
            title_question_book_title.setText(kaoyanTestInfo.number);
            if (!TextUtils.isEmpty(kaoyanTestInfo.s_num)) {
                title_question_book_title.setText("——" + kaoyanTestInfo.number + "  第" + kaoyanTestInfo.s_num + "题");
            }
            // Rebuilds MyAnswer from keystate, with letters reversed as in the option handlers.
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                }
            }
            if (kaoyanTestInfo.q_options.size() > 0) {
                if (kaoyanTestInfo.q_options != null && kaoyanTestInfo.q_options.size() > 0) {

                    if (kaoyanTestInfo.q_options.size() > 0) {
                        // Raw option text shown at once; the parsed text from the threads above
                        // replaces it when ready.
                        title_question_title_a.setText(kaoyanTestInfo.q_options.get(0).value);
                        // Sets keystate for letters already in MyAnswer; since MyAnswer was just
                        // built from keystate, this keeps the flags unchanged.
                        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                            kaoyanTestInfo.q_options.get(0).keystate = true;
                        }
                    }
                    if (kaoyanTestInfo.q_options.size() > 1) {
                        title_question_title_b.setText(kaoyanTestInfo.q_options.get(1).value);
                        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                            kaoyanTestInfo.q_options.get(1).keystate = true;
                        }
                    }
                    if (kaoyanTestInfo.q_options.size() > 2) {
                        title_question_title_c.setText(kaoyanTestInfo.q_options.get(2).value);
                        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                            kaoyanTestInfo.q_options.get(2).keystate = true;
                        }
                    }
                    if (kaoyanTestInfo.q_options.size() > 3) {
                        title_question_title_d.setText(kaoyanTestInfo.q_options.get(3).value);
                        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                            kaoyanTestInfo.q_options.get(3).keystate = true;
                        }
                    }
                }

                // Each present option's button shows its selected or normal look from keystate, so
                // returning to a question shows its earlier picks.
                if (kaoyanTestInfo.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }

            if (kaoyanTestInfo.q_options.size() > 1) {

                if (kaoyanTestInfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }

            if (kaoyanTestInfo.q_options.size() > 2) {

                if (kaoyanTestInfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }

            if (kaoyanTestInfo.q_options.size() > 3) {

                if (kaoyanTestInfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }
            }


            // All four buttons become visible even when fewer options exist; taps on missing
            // indexes are ignored by their handlers.
            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
        } else {
            // A question without options clears the texts and hides all four buttons.
            title_question_title_a.setText("");
            title_question_title_b.setText("");
            title_question_title_c.setText("");
            title_question_title_d.setText("");
            title_question_content_option_A.setVisibility(View.GONE);
            title_question_content_option_B.setVisibility(View.GONE);
            title_question_content_option_C.setVisibility(View.GONE);
            title_question_content_option_D.setVisibility(View.GONE);
        }
//第一大块标题
        if (!TextUtils.isEmpty(kaoyanTestInfo.type)) {
            // The option row shows by default and is hidden for types other than single and
            // multiple choice.
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);


            String spanText = "";
            String type = "";

            // Type "1" is labelled single choice, "2" multiple choice, anything else an analysis
            // question with no option row.
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                type = "单选";
                spanText = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(单选题) " + kaoyanTestInfo.title;
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                type = "多选";
                spanText = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(多选题) " + kaoyanTestInfo.title;
            } else {
                type = "分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
                spanText = kaoyanTestInfo.s_num + " ， " + kaoyanTestInfo.number + "(分析题) " + kaoyanTestInfo.title;
            }
            SpannableString spStr = new SpannableString(spanText);
            // The colour span starts after s_num and " ， ". With a one-character s_num, the start
            // is 4 and the end is the length of number plus 10, so it covers number and the
            // bracketed type label, such as "(单选题) ".
            spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (kaoyanTestInfo.s_num + " ， ").length(), (kaoyanTestInfo.number.length() + 10), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The title font is loaded from the assets folder on every call to setData.
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");

            title_question_title.setTypeface(typeFace);
            String title = kaoyanTestInfo.title;
            // The small type label beside the title shows the choice type text chosen above.
            title_info_question_title.setText(type);
            if (TextUtils.isEmpty(kaoyanTestInfo.number)) {
                title_question_book_title.setVisibility(View.GONE);
            } else {
                title_question_book_title.setVisibility(View.VISIBLE);
                title_question_book_title.setText("——" + kaoyanTestInfo.number + "");
                if (!TextUtils.isEmpty(kaoyanTestInfo.s_num)) {
                    title_question_book_title.setText("——" + kaoyanTestInfo.number + "  第" + kaoyanTestInfo.s_num + "题");
                }
            }

            // Parses the title with the same image-marker rewrite and generation check used for
            // the options.
            final String fq = title.replace("@##", "<img src=\"http://www.exam-site.example/static/tiku/one/pic/").replace(".png$$@", ".png\">");
            final HtmlSpanner htmlSpanner = new HtmlSpanner();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Spannable spannablet = htmlSpanner.fromHtml(fq);
                    KaoyanBase.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (generation == parseGeneration) { title_question_title.setText(spannablet); }
                        }
                    });
                }
            }).start();
        }
        //答案解析
        if (!TextUtils.isEmpty(kaoyanTestInfo.explain)) {
            // Explanation text; a leading marker is removed and names the panel heading. Later
            // checks win: a text with both "【干扰排除】" and "【参考答案】" loses both and gets the heading
            // "参考答案".
            String text = kaoyanTestInfo.explain + "";
            String title = "答案解析";
            if (text.contains("【干扰排除】")) {
                text = text.replace("【干扰排除】", "");
                text = text + "";
                title = "干扰排除";
            }
            if (text.contains("【答案要点】")) {
                text = text.replace("【答案要点】", "");
                text = text + "";
                title = "答案要点";
            }
            if (text.contains("【参考答案】")) {
                text = text.replace("【参考答案】", "");
                text = text + "";
                title = "参考答案";
            }
            // The explanation row is shown, filled by the background parse below, and hidden when
            // the question has no explanation.
            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(title);
            final String fexpain = text.replace("@##", "<img src=\"http://www.exam-site.example/static/tiku/one/pic/").replace(".png$$@", ".png\">");
            final HtmlSpanner htmlSpanner = new HtmlSpanner();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Spannable spannablet = htmlSpanner.fromHtml(fexpain);
                    KaoyanBase.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (generation == parseGeneration) { textview_answer_option_3_expain.setText(spannablet); }
                        }
                    });
                }
            }).start();

        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }
//答案还原
        if (!TextUtils.isEmpty(kaoyanTestInfo.restore)) {
            // Restore text with default heading "大纲还原", replaced by "题目分析" when that marker is
            // present and removed.
            String text = kaoyanTestInfo.restore + "";
            String title = "大纲还原";
            if (text.contains("【题目分析】")) {
                text = text.replace("【题目分析】", "");
                text = text + "";
                title = "题目分析";
            }
            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(title);
            // Shown at once through Html.fromHtml, then replaced by the HtmlSpanner result if the
            // generation still matches.
            textview_answer_option_3_reduc.setText(Html.fromHtml(text));

            final String freduc = text.replace("@##", "<img src=\"http://www.exam-site.example/static/tiku/one/pic/").replace(".png$$@", ".png\">");
            final HtmlSpanner htmlSpanner = new HtmlSpanner();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Spannable spannablet = htmlSpanner.fromHtml(freduc);
                    KaoyanBase.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (generation == parseGeneration) { textview_answer_option_3_reduc.setText(spannablet); }
                        }
                    });
                }
            }).start();

        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }

        //确定答案
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        // MyAnswer is rebuilt once more after the option handling, with letters in reverse order.
        if ((DataManager.Instance().KaoyanTestinfo.get(number).q_options != null)) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                }
            }

        }
        // Fills the answer row with the green correct-answer text even while the row is hidden, so
        // the answer button can simply show it.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
            String analysis = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                analysis = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            } else {
                analysis = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            }
            textview_answer_option_3_answer.setText(Html.fromHtml(analysis));
        }
        // A non-empty shared subject title overrides the question's subject_name before it is
        // shown.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // Counter text: subject, a space, then the one-based position over the total. Example:
        // index 4 of 20 gives "Subject 5/20".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());
        // The collection button label follows the per-question id key: 2 shows "已收藏", any other
        // value "添加收藏".
        if (ConfigManager.Instance(mContext).loadInt((DataManager.Instance().KaoyanTestinfo.get(number).id)) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        // Saves the current index under appid + chapter_id + chapter_parent_id, so progress is
        // kept per chapter.
        ConfigManager.Instance(mContext)
                .putInt((DataManager.Instance().KaoyanTestinfo.get(number).appid) + (DataManager.Instance().KaoyanTestinfo.get(number).chapter_id) + (DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id), number);

        // Moves the course picture to the next entry each time a question is drawn. Example: with
        // 3 entries the index goes 1, 2, 0, 1 over successive calls.
        adClassIndex += 1;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        // Marks the question as read; getFragmentDate carries this flag across a refetch.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        String imageurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imageurl).into(ad_class_image);
        ad_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).title);
        ad_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).share_subtitle);
        // Saves the index under the chapter title and records that title as the last chapter,
        // which onCreate checks when deciding whether to resume.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));

        // The video box shows only when media_url contains "http", and media_url is kept for the
        // video picture's tap.
        if (kaoyanTestInfo.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = kaoyanTestInfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }
    }

    //错题本加每题状态跟进
    private void intoWrongBase() {
        // Grades the current selection, stores the result locally, and reports a wrong answer to
        // the server.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if ((DataManager.Instance().KaoyanTestinfo.get(number).q_options != null)) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate) {
                    // Here keys are appended, in option order. With A and C selected the result is
                    // "AC", which matches the comma-free form of the answer below.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += info.key;
                }
            }
        }
        if (helper == null) {
            helper = new ZDBHelper(this);
        }
        // The right answer loses its commas before comparing, so "A,C" becomes "AC" and matches
        // the picks A and C.
        String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        // A right answer is stored with is_wrong 2, a wrong non-empty answer with is_wrong 1; an
        // empty selection stores nothing.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else {
            if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
                helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
            }
        }
        // The wrong answer is sent to the server only when something was picked and it differs
        // from the right answer.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        /** 提交到错题集 */
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(answer)) {
            addQeWrong();
        }
        // The question counts as read after grading.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
    }

    /**
     * Opens the course detail page for the current course picture entry, with click-source data
     * attached.
     */
    private void toClassDetils() {
        Intent classIntent = new Intent(mContext, CourseDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK starts the course page as a new task.
        classIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        UserCountInfo data = new UserCountInfo();
        data.from_page_code = "KaoyanYearBase";
        data.from_page_name = "心理学考研做题详情";
        // The source code follows the same "Button_" + s_num pattern, with "_5_0" for the course
        // entry.
        data.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        data.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
        classIntent.putExtra(UserCountInfo.TYPE_USER, data);
        classIntent.putExtra("from_page_code", "KaoyanYearBase");
        classIntent.putExtra("from_position_code", "ListView" + number);
        // Passes the recommended-course entry at adClassIndex, the one the picture currently
        // shows.
        classIntent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(classIntent);
    }

    /**
     * Reports a share action for the current question's chapter: "0" cancelled, "1" completed, "2"
     * buy VIP chosen, "3" buy a course chosen. Results and errors are ignored.
     */
    private void addUserShareRecord(String sharetype) {
        ServiceFactory.createService("http://www.exam-site.example/", ReviewsService.class).userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, sharetype, "cet6", "android").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CheckinhereResponse>() {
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
     * 添加收藏
     */
    private void addQeFav() {
        // Asks the server to add the current question, described by quesInfo, to the user's
        // favourites, with a toast on result code 200. Errors are ignored.
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class).addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionFavResponse>() {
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

    /**
     * 添加错题集
     */
    private void addQeWrong() {
        // Sends the question with its right and wrong answers to the user's wrong-answer set on
        // the server; the result code is logged and 200 shows a toast.
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class).addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionWrongResponse>() {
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
                Log.d("Response.getResult_code():", "" + Response.getResult_code());
                if (200 == Response.getResult_code()) {
                    CustomToast.showToast(mContext, "添加错题集成功！", 1000);
                } else {
                    Log.d("Response.getResult_code():", "" + Response.getResult_code());
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelQeFav() {
        // Asks the server to remove the question from the user's favourites, keyed by phone,
        // question, chapters and app id; 200 shows a toast.
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class).cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionFavResponse>() {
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

    /**
     * 取消错题集
     */
    private void cancelQeWrong() {
        // Asks the server to remove the question from the user's wrong-answer set, with the same
        // keys as cancelQeFav; 200 shows a toast.
        ServiceFactory.createService("http://www.exam-api.example/", ReviewsService.class).cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionWrongResponse>() {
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

    /**
     * Bitmap drawable with a public bitmap field that draw paints at the top left, over whatever
     * the base drawable draws.
     */
    public class URLDrawable extends BitmapDrawable {
        public Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            // Nothing extra is drawn until a bitmap has been assigned.
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
