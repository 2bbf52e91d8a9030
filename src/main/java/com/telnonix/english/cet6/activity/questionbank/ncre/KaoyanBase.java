package com.telnonix.english.cet6.activity.questionbank.ncre;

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
import android.util.DisplayMetrics;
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
 * Needs a TestInfo under the "year" extra, because onCreate reads its chapter_id at once; "title",
 * "parent_title", "position" and "curQuestion" are read as well. All question state lives in
 * DataManager's shared list rather than in this activity, so answers chosen here stay on those
 * objects after finish().
 */
public class KaoyanBase extends BasisActivity {

    TextView TextView_title;

    Button btn_title;
    Button btn_title_right;
    Button btn_title_left;

    /**
     * Action row under the question: collect, show answer, show analysis, the course text button
     * and the teacher chat entry; onCreate hides vipinfo and share, and the shown code never makes
     * them visible again.
     */
    Button title_question_content_option_shoucang, title_question_content_option_answer, title_question_content_option_expain, title_question_content_option_vipinfo, title_question_content_option_share;

    TextView title_question_title, title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d, title_question_page_title, title_info_question_title, title_question_book_title;
    Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C, title_question_content_option_D;
    /**
     * Second set of references to the same four option buttons, found by the same ids as
     * title_question_content_option_A to D in findView.
     */
    Button title_question_ig_a, title_question_ig_b, title_question_ig_c, title_question_ig_d;
    ImageView ad_class_image, ad_class_image_4;
    TextView ad_class_title, ad_class_ad;
    LinearLayout ll_item_answer_option_4_class;
    RelativeLayout title_question_content_relativelayout;
    ScrollView my_ScrollView;

    TextView tv_kaoyan_left, tv_kaoyan_kefu, tv_kaoyan_right;
    ImageView ig_kaoyan_left, ig_kaoyan_right;

    LinearLayout ll_kaoyan_kefu;

    //		单项选择按钮
    LinearLayout linearlayout_answer_option_1;
    //		问答与分析
    LinearLayout ll_answer_option_3_answer, ll_answer_option_3_reduc;
    /**
     * Text views of the answer panel (correct answer), the explanation block and the restore
     * block; setData fills them for each question, and the buttons only change the visibility of
     * their containers.
     */
    TextView textview_answer_option_3_answer, textview_answer_option_3_expain, textview_answer_option_3_reduc;
    LinearLayout ll_item_answer_option_3_expain, ll_item_answer_option_3_reduc;
    TextView textview_answer_option_3_expain_title, textview_answer_option_3_reduc_title;

    /**
     * Wait dialog that getFragmentDate opens; it is closed from onError, and from onNext whatever
     * the result code.
     */
    Dialog mDialog;

    private Context mContext;

    /**
     * Read from the intent on each setData and sent as chapter_parent_title in the remote
     * favourite and wrong-answer requests.
     */
    String parent_title;


    /**
     * Chapter descriptor from the "year" extra: chapter_id is the chapter requested from the
     * server, time picks wrong-answer entries in onCreate, year retitles the page in setData, and
     * it is stored alongside every question saved through ZDBHelper.
     */
    TestInfo mTestInfo = null;
    /**
     * Source selector from the "position" extra: "wrong", "collection", or any other text,
     * including an int extra turned into its decimal text, which means a normal chapter.
     */
    String curPosition = "";
    /**
     * Chapter id passed to getChapterQuestionsList; copied from mTestInfo.chapter_id.
     */
    String year = "";
    String title = "";

    /**
     * Video link of the current question or empty; setData sets it and ad_class_image_4 hands it
     * to verifyVipinfo.
     */
    String media_url = "";

    /**
     * curQuestion is the starting index from the intent; number is the index on screen, and every
     * handler reads DataManager.Instance().KaoyanTestinfo.get(number), so number must stay within
     * 0 and size - 1.
     */
    int curQuestion = 0;
    int number = 0;

    /**
     * Index into myRecoAdClassList for the course advert; setData moves it forward by one per
     * rendered question and wraps to 0.
     */
    int adClassIndex = 0;

    /**
     * Render counter: each setData takes a new value, and its background HTML parses write their
     * text only while no later setData has started, so a slow parse for an earlier question cannot
     * overwrite the current one.
     */
    int renderSeq = 0;

    /**
     * Swipe tracking: mPosX/mPosY hold the ACTION_DOWN point, mCurPosX/mCurPosY the latest
     * ACTION_MOVE point.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX = -1;
    private float mCurPosY = -1;

    /**
     * Set by any ACTION_MOVE and cleared on ACTION_UP, so a plain tap with no move never counts as
     * a swipe.
     */
    boolean move = false;

    int screenWidth = 0;

    /**
     * Request payload shared by addQeFav, addQeWrong, cancelQeFav and addUserShareRecord; setData
     * refills it for each question, so those calls always describe the question last rendered.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    Handler handler = new Handler();
    /**
     * Scroll target for runnable, in pixels; it starts at 800 and is replaced by the question
     * title height each time the answer or analysis panel is opened, so the scroll lands just
     * below the question text.
     */
    int HIGH_SCROLL = 800;

    /**
     * Which share platform the next free-unlock offer proposes, cycling 1 to 5 to match the
     * message codes of handlerImageSpan; it is saved per day under today + "freeNumber".
     */
    int freeNumber = 1;

    /**
     * Day string built in onCreate; it prefixes the free-number key and the share-unlock keys, so
     * both start fresh on a new calendar day.
     */
    String today;

    /**
     * Posted with a delay after a panel opens; scrolls the page to HIGH_SCROLL with
     * smoothScrollTo.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    /**
     * Slide animations played on the content area after a swipe; built in findView.
     */
    private Animation myAnimation_Translate_left, myAnimation_Translate_right;

    /**
     * Share dispatcher: message what 1 to 5 selects QZone, QQ, WechatMoments, Wechat or SinaWeibo,
     * and any other value does nothing. Every platform listener acts the same: on success it
     * toggles the panels the way the analysis button does, reports "1" through addUserShareRecord
     * and stores 1 under the per-day unlock key that the analysis button reads; on cancel it
     * reports "0"; errors are ignored.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:// 分享到QQ空间
                    // QZone and QQ share a link card built from title, text, title URL, image URL
                    // and site fields.
                    final Platform.ShareParams qzoneshare = new Platform.ShareParams();
                    qzoneshare.setText("计算机二级带您刷题");
                    qzoneshare.setTitleUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");
                    qzoneshare.setTitle("我正在用学题宝计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    qzoneshare.setImageUrl("https://video.quizapp.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
                    qzoneshare.setSite("学题宝");
                    qzoneshare.setSiteUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");
                    final Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                            // Success mirrors the analysis button: an open analysis panel closes
                            // both panels and unlocks the options, a closed one opens both panels
                            // and shows the correct letters.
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

                            // Unlock key: today followed by the current question's appid,
                            // chapter_id and chapter_parent_id, joined without separators; the
                            // analysis button loads the same key and lets a non-VIP user in when
                            // it holds 1.
                            String id = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;

                            ConfigManager.Instance(mContext).putInt(id, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    // The share outcome comes back through the listener registered just above,
                    // which reads number when it runs, so the unlock key and share record use
                    // whichever question is on screen at that moment.
                    qzone.share(qzoneshare);

                    break;
                case 2:// 分享到QQ

                    final Platform.ShareParams qqshare = new Platform.ShareParams();
                    qqshare.setText("计算机二级带您刷题");
                    qqshare.setTitleUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");
                    qqshare.setTitle("我正在用学题宝计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    qqshare.setImageUrl("https://video.quizapp.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
                    qqshare.setSite("学题宝");
                    qqshare.setSiteUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");

                    // Same parameters and listener as the QZone case, sent to the QQ platform.
                    final Platform qq = ShareSDK.getPlatform(QQ.NAME);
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
                            addUserShareRecord("1");
                            String id = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;

                            ConfigManager.Instance(mContext).putInt(id, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    qq.share(qqshare);

                    break;
                case 3:// 分享到微信朋友圈

                    // Both WeChat targets share as a web page (SHARE_WEBPAGE) with a link URL,
                    // title, text, bitmap data and image URL.
                    final Platform.ShareParams moment = new Platform.ShareParams();

                    Bitmap bm3 = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    moment.setShareType(Platform.SHARE_WEBPAGE);
                    moment.setImageData(bm3);
                    moment.setText("计算机二级带您刷题");
                    moment.setTitle("我正在用学题宝计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    moment.setUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");
                    moment.setImageUrl("https://video.quizapp.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
                    // Moments listener: same toggle, "1" record and per-day unlock key on success,
                    // "0" record on cancel.
                    final Platform wechatmoments = ShareSDK.getPlatform(WechatMoments.NAME);
                    wechatmoments.setPlatformActionListener(new PlatformActionListener() {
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

                            String id = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;

                            ConfigManager.Instance(mContext).putInt(id, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    wechatmoments.share(moment);

                    break;

                case 4:// 分享到微信

                    Platform.ShareParams wechatshareparams = new Platform.ShareParams();
                    Bitmap bmicon = BitmapFactory.decodeResource(getResources(), R.id.icon);

                    wechatshareparams.setShareType(Platform.SHARE_WEBPAGE);
                    wechatshareparams.setImageData(bmicon);


                    wechatshareparams.setText("计算机二级带您刷题");
                    wechatshareparams.setImageUrl("https://video.quizapp.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
                    wechatshareparams.setTitle("我正在用学题宝计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    wechatshareparams.setUrl("http://www.quizapp.example/h5/app/appMatrix?app=cet6");

                    // Chat target listener with the same success and cancel handling as the other
                    // platforms.
                    final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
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

                            String id = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(id, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    wechat.share(wechatshareparams);
                    break;

                case 5://新浪微博


                    // Builds the folder chain knapp/cet6/audio under external storage when it is
                    // mounted, otherwise under the data directory, and uses icon.png inside it as
                    // the Weibo image path.
                    String shareAudioPath = "";
                    //判断SD卡是否存在
                    if (android.os.Environment.getExternalStorageState().equals(
                            android.os.Environment.MEDIA_MOUNTED)) {
                        // mkdir creates only the last folder of a path, so the three levels are
                        // created one after another, parent first.
                        shareAudioPath = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        File filedir = new File(shareAudioPath);
                        if (!filedir.exists()) {
                            filedir.mkdir();
                        }
                        shareAudioPath = filedir.toString() + "/cet6";
                        File filedirkp = new File(shareAudioPath);
                        if (!filedirkp.exists()) {
                            filedirkp.mkdir();
                        }
                        shareAudioPath = shareAudioPath + "/audio";
                        File filedira = new File(shareAudioPath);
                        if (!filedira.exists()) {
                            filedira.mkdir();
                        }
                    } else {
                        // Fallback root when external storage is not mounted; same three-level
                        // chain.
                        shareAudioPath = Environment.getDataDirectory().toString() + "/knapp";
                        File filedir = new File(shareAudioPath);
                        if (!filedir.exists()) {
                            filedir.mkdir();
                        }
                        shareAudioPath = filedir.toString() + "/cet6";
                        File filedirkp = new File(shareAudioPath);
                        if (!filedirkp.exists()) {
                            filedirkp.mkdir();
                        }
                        shareAudioPath = shareAudioPath + "/audio";
                        File filedira = new File(shareAudioPath);
                        if (!filedira.exists()) {
                            filedira.mkdir();
                        }
                    }


                    // Resulting path, e.g. external root + "/knapp/cet6/audio/icon.png".
                    String sharePath = shareAudioPath + "/icon.png";
                    File audioFile = new File(sharePath);
                    if (!audioFile.exists()) {
                        audioFile.delete();
                    }

                    // Weibo gets a local image path as well as the image URL, and carries the link
                    // inside the text since no URL field is set.
                    Platform.ShareParams sina = new Platform.ShareParams();
                    sina.setImageUrl("https://video.quizapp.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");

                    sina.setImagePath(sharePath);
                    sina.setText("#考研# @学题宝官方 @示例讲师 我正在用学题宝计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.quizapp.example/h5/app/appMatrix?app=cet6");

                    // Weibo listener: same toggle, "1" record and unlock key on success, "0"
                    // record on cancel.
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weibo.setPlatformActionListener(new PlatformActionListener() {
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

                            String id = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;

                            ConfigManager.Instance(mContext).putInt(id, 1);
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            addUserShareRecord("0");
                        }
                    });
                    weibo.share(sina);


            }

        }

    };
    /**
     * Database helper, created lazily by whichever handler first needs it, including the save
     * thread in getFragmentDate.
     */
    ZDBHelper helper = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView looks up views.
        setContentView(R.layout.ncre_layout);
        mContext = this;
        Intent intent = getIntent();
        // "position" may arrive as a string or as an int; an int such as 3 becomes "3" and, being
        // neither "wrong" nor "collection", falls into the normal-chapter branch.
        curPosition = intent.getStringExtra("position") != null ? intent.getStringExtra("position") : intent.getIntExtra("position", 0) + "";
        // mTestInfo must not be null, since its chapter_id is read on the next line.
        mTestInfo = (TestInfo) intent.getSerializableExtra("year");
        year = mTestInfo.chapter_id;
        title = intent.getStringExtra("title");

        curQuestion = intent.getIntExtra("curQuestion", 0);
        // number starts at the requested question; getFragmentDate later resets it to 0 if the
        // fresh list is shorter.
        number = curQuestion;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // Must run before any view field is used; every field set below and in setData is assigned
        // there.
        findView();
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");

        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");

        TextView_title.setText(title + "");

        // Option buttons stay hidden until setData finds options for the question; questions
        // without options keep them hidden.
        title_question_content_option_A.setVisibility(View.GONE);
        title_question_content_option_B.setVisibility(View.GONE);
        title_question_content_option_C.setVisibility(View.GONE);
        title_question_content_option_D.setVisibility(View.GONE);
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_share.setVisibility(View.GONE);

        // Year-month-day string, so the per-day keys built from it change at midnight.
        today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(curPosition)) {
            if (curPosition.equals("wrong")) {
                // Wrong-answer mode appends each stored wrong entry whose time equals the
                // chapter's time to the shared list, then renders only if anything is in it.
                for (KaoyanTestInfo testInfo : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == testInfo.time) {
                        DataManager.Instance().KaoyanTestinfo.add(testInfo);
                    }
                }
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else if (curPosition.equals("collection")) {
                // Collection mode points the shared list at the collection list itself, so
                // keystate and MyAnswer changes made here also land in that list.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                // Reuses the in-memory list only when resuming inside the last opened chapter:
                // number above 0 and the stored ZuiXinZhuanJie equal to this title, both written
                // by setData; starting at index 0 or in another chapter always reloads from the
                // server.
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))) {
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

        // Restores today's share-platform counter; a negative stored value is replaced by 1 and
        // saved.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }

        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // myRecoAdClassList must hold an entry at adClassIndex, which may already be past 0 when
        // setData ran above; an empty list makes get throw here.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        // Hides the course advert block when the stored is_miReview text contains the marker
        // string given here, and shows it otherwise.
        if (is_miReview.contains("9.475.0608")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        // Tapping the course advert opens the course detail for the advert shown.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        // Second advert uses a fixed image; its tap goes through the VIP check with the current
        // media_url.
        String adclassimageurl4 = "https://video.quizapp.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
        Picasso.get().load(adclassimageurl4).into(ad_class_image_4);
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                verifyVipinfo(media_url);

            }
        });

        // Both advert images get the same size: stored screen width minus 260 px, at a 640:360
        // ratio; e.g. 1080 gives width 820 and height 820 * 360 / 640 = 461 after integer
        // division.
        ViewGroup.LayoutParams params = ad_class_image_4.getLayoutParams();
        int width = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
        params.height = width * 360 / 640;
        params.width = width;
        ad_class_image_4.setLayoutParams(params);
        ad_class_image.setLayoutParams(params);

    }

    /**
     * Opens AdvancedPlayActivity with the video URL; videoStyle, classid and id are fixed values
     * and lessonid is empty.
     */
    private void goToPlay(String info) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", info);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");//课程id
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");//课时id
        startActivity(intent);
    }

    /**
     * isVip() value 1 plays the video; any other value opens the VIP purchase dialog instead.
     */
    private void verifyVipinfo(String url) {
        int isVip = SettingConfig.Instance(mContext).isVip();
        if (isVip == 1) {//VIP
            goToPlay(url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学学题宝题库做题详情", mContext, true, true);

        }

    }

    /**
     * Looks up every view, builds the two slide animations and installs every click and touch
     * listener; onCreate calls it before any view field is touched.
     */
    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // Moves the content from its place to one parent width to the right over 500 ms with
        // accelerate-decelerate timing; played after a right swipe loads the previous question.
        myAnimation_Translate_left = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        // 动画时间
        myAnimation_Translate_left.setDuration(500);

        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));

        // Brings the content in from one parent width to the right back to its place over 500 ms;
        // played after a left swipe loads the next question.
        myAnimation_Translate_right = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        // 动画时间
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));
        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);

        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);
        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);


        ad_class_title = (TextView) findViewById(R.id.ad_class_title);
        ad_class_ad = (TextView) findViewById(R.id.ad_class_ad);

        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);

        // Default unselected look: orange text on the normal background; setData and
        // showAswerSelect repaint from the question's state.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));

        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Taps count only when the question has at least one option. On single-choice questions
        // (type "1") hideButton first clears all four, so A ends up the only choice; on other
        // types A toggles on its own and the others keep their state.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // Trace on type "1" with A already chosen: hideButton sets A false, so this
                    // test sees false and sets it true again; a single-choice pick cannot be
                    // cleared by tapping it.
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;
                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
                    }
                    // PageStats_answer keeps the tapped letter, while MyAnswer is reset and
                    // rebuilt from all keystate flags in the loop below.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    //更新答案选项
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        // Each chosen key goes in front of the text so far, so with A and C chosen
                        // MyAnswer becomes "CA"; later checks use contains, which ignores the
                        // order.
                        for (QuestionInfo items : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (items.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = items.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }
                    // Action log for the tap; from_position_code joins s_num with a per-button
                    // pair, here "_1_0" for A, e.g. "Button_7_1_0" for s_num 7, and ext7/ext8
                    // carry the rebuilt answer and the correct one.
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学题宝题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学题宝题库做题详情";
                    info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    info.from_position_name = "选择答案A";
                    info.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    info.content_type = "test_content_detail_action";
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
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Same handling as option A for index 1, guarded by at least two options and logged with
        // "_2_0".
        title_question_content_option_B.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

                    //更新答案选项
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo items : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (items.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = items.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学题宝题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学题宝题库做题详情";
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
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Same handling for index 2, needing at least three options; logged with "_3_0".
        title_question_content_option_C.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

                    //更新答案选项
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo items : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (items.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = items.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学题宝题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学题宝题库做题详情";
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
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Same handling for index 3, needing four options; logged with "_4_0".
        title_question_content_option_D.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    //更新答案选项
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo items : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (items.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = items.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学题宝题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学题宝题库做题详情";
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
        // These four fields find the same views as the option buttons above; setData and the
        // listeners use the option_* names.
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
        // Logs the back action only when the list has a question, then closes the activity in
        // every case.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学题宝题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学题宝题库做题详情";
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
                finish();
            }
        });
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog; a ParseException thrown by it is only printed.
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

        // Swipe detector on the content area: after a move, a mostly horizontal drag of more than
        // 5 px loads the previous question when dragged right and the next when dragged left, then
        // plays the matching slide.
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
                            // Uses the last MOVE point, not the UP point; e.g. down at x 300, last
                            // move at x 120, y nearly unchanged, gives deltaX -180, so
                            // nextQuestion runs.
                            float deltaX = mCurPosX - mPosX;
                            float deltaY = mCurPosY - mPosY;
                            // 水平滑动
                            if (Math.abs(deltaX) > Math.abs(deltaY)) {

                                // 向右滑：上一题
                                if (mCurPosX - mPosX > 0 && Math.abs(mCurPosX - mPosX) > 5) {

                                    // Loads the question first, then slides the new content.
                                    topQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);
                                }
                                else if (mCurPosX - mPosX < 0 && Math.abs(mCurPosX - mPosX) > 5) {

                                    nextQuestion();

                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }

                        }
                        // Reset on every UP so the next gesture starts with no move.
                        move = false;
                        break;

                    default:
                        break;
                }

                // Returning true claims the whole gesture, so this view keeps getting MOVE and UP
                // after DOWN.
                return true;
            }
        });
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);

        // Button text comes from the stored class description; its tap opens the advert course
        // like the advert image.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText(classdes + "");
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });

        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        // Collect toggle keyed by question id in ConfigManager, where 2 means collected.
        // Collecting saves through ZDBHelper and changes the key, remote record, toast and label
        // only if the save returns true; uncollecting updates the database, cancels remotely and
        // writes 0.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any stored value other than 2, including a question never seen, counts as not
                // collected.
                if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) != 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;

                    if (helper == null) {
                        helper = new ZDBHelper(KaoyanBase.this);
                    }
                    // A false return from saveWrongTestInfo leaves the key, the label and the
                    // server untouched, so the next tap tries to collect again.
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();

                        CustomToast.showToast(mContext, "添加收藏成功", 1000);
                        title_question_content_option_shoucang.setText("已收藏");
                    }

                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    if (helper == null) {
                        helper = new ZDBHelper(KaoyanBase.this);
                    }
                    // is_collection is set to 0 before the update so the stored row loses its
                    // collected state.
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));

                    cancelQeFav();

                    CustomToast.showToast(mContext, "取消收藏成功", 1000);
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                }
            }
        });
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // Shows the correct answer: rebuilds MyAnswer, fills the answer text, toggles only the
        // answer panel (the analysis panel is always hidden), locks or unlocks the options,
        // scrolls below the question and records right or wrong through intoWrongBase.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //更新答案选项
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo items : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (items.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = items.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

                        }
                    }
                }

                // The answer text is refreshed only when the question has an answer; otherwise the
                // panel keeps what setData wrote.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {

                    String answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    } else {
                        answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    }
                    // Type "3" shows the answer text as it is, without the label and colour
                    // markup, still passed through Html.fromHtml.
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        answer = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    }
                    textview_answer_option_3_answer.setText(Html.fromHtml(answer + ""));
                }

                // Open answer panel: close both panels and restore the option buttons; closed:
                // open only the answer panel, colour this button and show the correct letters.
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
                // The title height becomes the scroll target; the 200 ms delay lets the panel just
                // shown be laid out before smoothScrollTo runs.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "计算机二级学题宝题库做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "计算机二级学题宝题库做题详情";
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
                // Each press records the result again, with MyAnswer as it stands at that moment.
                intoWrongBase();
            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // Analysis button. VIP users toggle both panels freely; non-VIP users may toggle only when
        // today's unlock key for this chapter holds 1 and the question index is below 10,
        // otherwise they get a share or purchase dialog.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isVip() value 1 is treated as VIP; any other value goes to the unlock path.
                int isVip = SettingConfig.Instance(mContext).isVip();
                if (isVip == 1) {//VIP

                    // Open analysis panel: close both and unlock the options; closed: open both,
                    // colour this button and show the correct letters.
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
                    //更新答案选项
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo items : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (items.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = items.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {
                        String answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                            answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        } else {
                            answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        }
                        if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                            answer = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                        }

                        textview_answer_option_3_answer.setText(Html.fromHtml(answer + ""));
                    }
                    // Same delayed scroll to just below the question as the answer button, then
                    // the same result recording.
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);
                    UserCountInfo info = new UserCountInfo();
                    info.page_code = "KaoyanBase";
                    info.page_name = "计算机二级学题宝题库做题详情";
                    info.from_page_code = "KaoyanBase";
                    info.from_page_name = "计算机二级学题宝题库做题详情";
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
                    intoWrongBase();
                } else {
                    // Same per-day key the share listeners write on success; any value other than
                    // 1 means not unlocked.
                    String id = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;

                    int share2QQ = ConfigManager.Instance(mContext).loadInt(id);
                    // The share unlock covers only the first ten questions of the list (indexes 0
                    // to 9); from index 10 a non-VIP user always gets the purchase dialog.
                    if (share2QQ == 1 && number < 10) {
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

                        // Forces freeNumber into 1..5; e.g. a stored 7 or 0 both become 1, so the
                        // switch always finds a platform.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String contentText = "";
                        // Dialog text names the platform the share button will use, matching
                        // handlerImageSpan's codes 1 to 5.
                        switch (freeNumber) {
                            case 1:
                                contentText = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                contentText = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;

                            case 3:
                                contentText = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;

                            case 4:
                                contentText = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                contentText = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;

                            default:
                                contentText = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // Below index 10 the cancel button offers a free share and the confirm
                        // button direct purchase.
                        if (number < 10) {
                            new SweetAlertDialog(mContext, 3).setTitleText("获取VIP使用权限").setContentText(contentText).setCancelText("免费分享").setConfirmText("直接购买").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // Sends the current freeNumber as the message code, so the
                                    // share goes to the platform the dialog named; then the
                                    // counter moves on, 5 wrapping to 1, and is saved so the next
                                    // offer today proposes the next platform.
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
                                            // Records choice "2" for direct purchase before
                                            // opening the VIP dialog.
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级学题宝题库做题详情", mContext, true, true);
                                        }
                                    }).show();
                        } else {
                            // From index 10 the cancel button opens the advert course instead of a
                            // share and records choice "3"; the confirm button again records "2"
                            // and opens the VIP dialog.
                            new SweetAlertDialog(mContext, 3).setTitleText("获取VIP使用权限").setContentText("购买部分课程赠送对应的VIP会员或直接购买VIP会员").setCancelText("买课送VIP").setConfirmText("直接购买").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    toClassDetils();
                                    addUserShareRecord("3");
                                }
                            })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            addUserShareRecord("2");
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级学题宝题库做题详情", mContext, true, true);
                                        }
                                    }).show();
                        }
                    }
                }
            }
        });

        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // The share button here opens the teacher chat through toTeacherQuestions, not a share.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toTeacherQuestions();
            }
        });

        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // The left text and icon go to the previous question; the right ones to the next, with no
        // slide animation.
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
        ll_kaoyan_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //		单项选择按钮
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
    }


    /**
     * Repaints the four option buttons from MyAnswer. With isShow false they become clickable and
     * show only the user's choices; with isShow true they are locked and every letter in the
     * correct answer is painted green over the choice colour.
     */
    private void showAswerSelect(boolean isShow) {
        if (!isShow) {
            title_question_content_option_A.setClickable(true);
            // Uses contains, so the order of letters in MyAnswer does not matter; e.g. "CA" marks
            // both A and C.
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
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {

                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // Green is applied after the choice colour, so a right choice turns green while a
            // wrong one keeps the choice background; e.g. answer "B" and MyAnswer "A" leave A on
            // the choice background and B green.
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
     * Moves to the previous question: re-enables the options that showAswerSelect may have locked,
     * logs with the question being left, renders number - 1 and closes both panels. At index 0 it
     * shows a toast and re-renders the same question.
     */
    private void topQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {

            // At the first question setData(0) still runs, which re-reads the options and clears
            // the panel state.
            if (number == 0) {
                Toast.makeText(KaoyanBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {

                //更新答案选项
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo items : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (items.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = items.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                // Logged before the index changes, so s_num, MyAnswer and answer belong to the
                // question being left.
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "计算机二级学题宝题库做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "计算机二级学题宝题库做题详情";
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
                // Decrements number before setData, so the field and the rendered question stay in
                // step.
                setData(--number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * Moves to the next question like topQuestion in the other direction; at the last index (size
     * - 1) it shows a toast and re-renders the same question.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {

            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(KaoyanBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                //更新答案选项
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo items : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (items.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = items.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanBase";
                info.page_name = "计算机二级学题宝题库做题详情";
                info.from_page_code = "KaoyanBase";
                info.from_page_name = "计算机二级学题宝题库做题详情";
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
                // Pre-increment, so setData receives the new index; e.g. number 4 of 20 renders
                // index 5, shown as 6/20.
                setData(++number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }

    }

    /**
     * Teacher chat entry: non-VIP users get the VIP dialog and nothing else; VIP users are logged
     * and sent to a QQ chat when the QQ client is available, otherwise a toast asks them to
     * install it.
     */
    private void toTeacherQuestions() {
        int isVip = SettingConfig.Instance(mContext).isVip();
        if (isVip != 1) {//VIP
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级学题宝题库做题详情", mContext, true, true);
            return;
        }
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            //更新答案选项
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo items : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (items.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = items.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            UserCountInfo info = new UserCountInfo();
            info.page_code = "KaoyanBase";
            info.page_name = "计算机二级学题宝题库做题详情";
            info.from_page_code = "KaoyanBase";
            info.from_page_name = "计算机二级学题宝题库做题详情";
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
            if (UIUtils.isQQClientAvailable(mContext)) {
                // The fallback QQ number comes from listSystemInfo.get(0) and is built before the
                // preference is read, so that list must have an entry even when "kefuqq" is
                // stored.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Clears all four selections, both the colour and the keystate flag, before a single-choice
     * tap sets its own option; each flag is touched only if the question has that many options.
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
     * Fetches the chapter's questions, keeps the read state and answers already held for matching
     * ids, swaps in the new list, saves it to the database on a worker thread and renders the
     * current index.
     */
    private void getFragmentDate() {
        // The wait dialog stays up until onNext or onError closes it.
        mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载试题哦~", true, true);
        String appId = "10301";

        // The request runs on the io scheduler and its callbacks on the main thread, so onNext may
        // touch views directly.
        ServiceFactory.createService("http://cn.quizapp.example/", ReviewsService.class).getChapterQuestionsList(year, appId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TextKaoyanListResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network failures only close the dialog; the page keeps its blank placeholders.
                DialogThridUtils.closeDialog(mDialog);
                if (e instanceof UnknownHostException) {
                }
            }

            @Override
            public void onNext(TextKaoyanListResponse Response) {

                // Only result code 200 with a non-empty list replaces anything; other responses
                // just close the dialog.
                if (200 == Response.getResult_code()) {
                    if (Response.getInfo() != null && Response.getInfo().size() > 0) {
                        //同步已读状态和作答
                        for (KaoyanTestInfo items : Response.getInfo()) {
                            // Matches every new question against every held one by id, so earlier
                            // isread and MyAnswer survive the reload; keystate flags are not
                            // copied.
                            for (KaoyanTestInfo subitems : DataManager.Instance().KaoyanTestinfo) {
                                if (items.id.equals(subitems.id)) {
                                    items.isread = subitems.isread;
                                    items.MyAnswer = subitems.MyAnswer;
                                }
                            }
                        }
                        // The new list replaces the shared reference, so other screens reading
                        // DataManager see it too.
                        DataManager.Instance().KaoyanTestinfo = Response.getInfo();

                        // Saving each question and its options happens off the main thread; it
                        // iterates the shared list, which the UI keeps using meanwhile.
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
                        // Keeps the current index when it fits the fresh list, otherwise starts at
                        // 0; e.g. a saved index 25 with 20 questions renders question 0.
                        if (number < DataManager.Instance().KaoyanTestinfo.size()) {
                            setData(number);
                        } else {
                            number = 0;
                            setData(number);
                        }
                        btn_title.setText(title + "");
                    }

                }
                // Reached for every onNext, so the dialog also closes on non-200 or empty results.
                DialogThridUtils.closeDialog(mDialog);
            }
        });
    }

    /**
     * Renders the question at the given index into every view, refills quesInfo, restores option
     * colours from keystate, fills the answer, explanation and restore texts, advances the advert
     * and saves progress. The parameter hides the field number; callers pass the field, or set it
     * first.
     */
    public void setData(int number) {
        // Takes the new render number that the background parses below compare against.
        final int seq = ++renderSeq;
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");


        // Throws if the index is outside the shared list; callers keep it in range.
        KaoyanTestInfo info = DataManager.Instance().KaoyanTestinfo.get(number);

        // MyAnswer is cleared and rebuilt only from the keystate flags, so an answer restored by
        // getFragmentDate without flags shows as unanswered.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";

        Intent intent = getIntent();
        // The title is re-read from the intent and replaced by the chapter year + "真题" when the
        // TestInfo has a year; quesInfo sends it as chapter_title.
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(mTestInfo.year)) {
            title = mTestInfo.year + "真题";
        }

        // Fills the shared request payload for this question; wanswer starts empty and
        // intoWrongBase sets it after an answer check.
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
        quesInfo.appid = "10301";

        quesInfo.ranswer = info.answer;
        quesInfo.wanswer = "";

        // Option texts and buttons are drawn only for questions with options; the else branch
        // clears the texts and hides all four buttons.
        if (info.q_options != null && info.q_options.size() > 0) {


            if (info.q_options.size() > 0) {
                String fqahtml = info.q_options.get(0).value;
                // Relative image sources in the option HTML get the tiku base path prepended so
                // HtmlSpanner can load them.
                fqahtml = fqahtml.replace("<img src=\"", "<img src=\"" + "http://www.quizapp.example/static/tiku/ncre/");
                final String fqa = fqahtml;
                final HtmlSpanner htmlSpanner = new HtmlSpanner();
                // Parsing runs on its own thread so the main thread does not wait; the result is
                // posted back with runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablet = htmlSpanner.fromHtml(fqa);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Written only if no newer setData has begun, otherwise the text
                                // belongs to a question no longer shown.
                                if (seq == renderSeq) {
                                    title_question_title_a.setText(spannablet);
                                }
                            }
                        });
                    }
                }).start();

            }
            if (info.q_options.size() > 1) {

                String fqbhtml = info.q_options.get(1).value;
                fqbhtml = fqbhtml.replace("<img src=\"", "<img src=\"" + "http://www.quizapp.example/static/tiku/ncre/");
                final String fqb = fqbhtml;
                final HtmlSpanner htmlSpanner = new HtmlSpanner();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablet = htmlSpanner.fromHtml(fqb);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq == renderSeq) {
                                    title_question_title_b.setText(spannablet);
                                }
                            }
                        });
                    }
                }).start();
            }

            if (info.q_options.size() > 2) {
                String fqchbml1 = info.q_options.get(2).value;
                fqchbml1 = fqchbml1.replace("<img src=\"", "<img src=\"" + "http://www.quizapp.example/static/tiku/ncre/");
                final String fqc = fqchbml1;
                final HtmlSpanner htmlSpanner = new HtmlSpanner();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablet = htmlSpanner.fromHtml(fqc);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq == renderSeq) {
                                    title_question_title_c.setText(spannablet);
                                }
                            }
                        });
                    }
                }).start();
            }

            if (info.q_options.size() > 3) {
                String fqdhtml = info.q_options.get(3).value;
                fqdhtml = fqdhtml.replace("<img src=\"", "<img src=\"" + "http://www.quizapp.example/static/tiku/ncre/");
                final String fqd = fqdhtml;
                final HtmlSpanner htmlSpanner = new HtmlSpanner();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable spannablet = htmlSpanner.fromHtml(fqd);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq == renderSeq) {
                                    title_question_title_d.setText(spannablet);
                                }
                            }
                        });
                    }
                }).start();

            }
            if (!TextUtils.isEmpty(info.title)) {
                String fqtitle = info.title;
                // String concatenation flattens the parsed HTML to plain text with two leading
                // spaces; when the type is set, the styled parse started further down replaces it.
                title_question_title.setText("  " + Html.fromHtml(fqtitle) + "");

            }

            title_question_book_title.setText(info.number);
            if (!TextUtils.isEmpty(info.s_num)) {
                title_question_book_title.setText("——" + info.number + "  第" + info.s_num + "题");
            }
            // Rebuilds MyAnswer from the option flags, again putting each chosen key in front,
            // e.g. "CA" for A and C.
            for (QuestionInfo items : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (items.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = items.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                }
            }

            if (info.q_options.size() > 0) {
                if (info.q_options != null && info.q_options.size() > 0) {

                    if (info.q_options.size() > 0) {
                        // Shows the raw option HTML at once; the parsed version from the threads
                        // above replaces it when ready and still current.
                        title_question_title_a.setText(info.q_options.get(0).value);
                        // Sets flags from MyAnswer, which was just built from those flags, so the
                        // flags stay as they were.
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
                }

                // Choice colours follow keystate: white on the choice background when chosen,
                // orange on the normal one otherwise.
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

            title_question_content_option_A.setVisibility(View.VISIBLE);
            title_question_content_option_B.setVisibility(View.VISIBLE);
            title_question_content_option_C.setVisibility(View.VISIBLE);
            title_question_content_option_D.setVisibility(View.VISIBLE);
        } else {
            title_question_title_a.setText("");
            title_question_title_b.setText("");
            title_question_title_c.setText("");
            title_question_title_d.setText("");

            title_question_content_option_A.setVisibility(View.GONE);
            title_question_content_option_B.setVisibility(View.GONE);
            title_question_content_option_C.setVisibility(View.GONE);
            title_question_content_option_D.setVisibility(View.GONE);
        }
        // Type picks the label: "1" single, "2" multiple, anything else analysis, which also hides
        // the option row; an empty type leaves the row and the question title as set above.
        if (!TextUtils.isEmpty(info.type)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);

            String questionBook = "";
            String questionBookTitle = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                questionBook = info.s_num + " ， " + info.number + "(单选题) " + info.title;
                questionBookTitle = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                questionBook = info.s_num + " ， " + info.number + "(多选题) " + info.title;
                questionBookTitle = "多选";
            } else {
                questionBook = info.s_num + " ， " + info.number + "(分析题) " + info.title;
                linearlayout_answer_option_1.setVisibility(View.GONE);
                questionBookTitle = "分析";
            }

            SpannableString spanString_c = new SpannableString(questionBook);
            spanString_c.setSpan(new ForegroundColorSpan(Color.parseColor("#FDBF0A")), (info.s_num + " ， ").length(), info.number.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Loads the bundled font from the assets for the question title.
            Typeface typefaceen = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");

            title_question_title.setTypeface(typefaceen);
            String fqtitle = info.title;

            title_info_question_title.setText(questionBookTitle + "");

            // The source line is hidden without a number; otherwise it shows "——" + number, plus
            // "第" s_num "题" when s_num is set.
            if (TextUtils.isEmpty(info.number)) {
                title_question_book_title.setVisibility(View.GONE);
            } else {
                title_question_book_title.setVisibility(View.VISIBLE);
                title_question_book_title.setText("——" + info.number);
                if (!TextUtils.isEmpty(info.s_num)) {
                    title_question_book_title.setText("——" + info.number + "  第" + info.s_num + "题");
                }
            }
            // The question title gets the same image-path prefix and background parse as the
            // options, guarded by the same render number.
            String finalQTitle = info.title;
            finalQTitle = finalQTitle.replace("<img src=\"", "<img src=\"" + "http://www.quizapp.example/static/tiku/ncre/");
            final String finalQTitletag = finalQTitle;
            final HtmlSpanner htmlSpannertQTitletag = new HtmlSpanner();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Spannable spannablet = htmlSpannertQTitletag.fromHtml(finalQTitletag);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (seq == renderSeq) {
                                title_question_title.setText(spannablet);
                            }
                        }
                    });
                }
            }).start();
        }
        // Explanation title follows the markers found, each removed from the text; if several are
        // present the last one checked wins, e.g. text with 【干扰排除】 and 【参考答案】 gets the title 参考答案.
        // Without a marker the title stays 答案解析.
        if (!TextUtils.isEmpty(info.explain)) {
            String explain = info.explain;
            String explainStrTitle = "答案解析";

            if (explain.contains("【干扰排除】")) {
                explain = explain.replace("【干扰排除】", "");
                explainStrTitle = "干扰排除";
            }

            if (explain.contains("【答案要点】")) {
                explain = explain.replace("【答案要点】", "");
                explainStrTitle = "答案要点";
            }

            if (explain.contains("【参考答案】")) {
                explain = explain.replace("【参考答案】", "");
                explainStrTitle = "参考答案";
            }

            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText(explainStrTitle);
            textview_answer_option_3_expain.setText(Html.fromHtml(explain + ""));
        } else {
            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);
        }

        // Restore block: title 题目分析 when its marker is present and removed, otherwise 大纲还原; an
        // empty restore hides the block.
        if (!TextUtils.isEmpty(info.restore)) {
            String restoreStr = info.restore;
            String restoreStrTitle = "大纲还原";

            if (restoreStr.contains("【题目分析】")) {
                restoreStr = restoreStr.replace("【题目分析】", "");
                restoreStrTitle = "题目分析";
            }

            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText(restoreStrTitle);
            textview_answer_option_3_reduc.setText(Html.fromHtml(restoreStr + ""));
        } else {
            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
        //更新答案选项
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo items : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (items.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = items.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                }
            }
        }

        // Fills the correct-answer text here too, so the answer panel is ready before the answer
        // button is pressed.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {

            String answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            } else {
                answer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            }

            textview_answer_option_3_answer.setText(Html.fromHtml(answer + ""));
        }

        // A non-empty KaoyanBasetitle overrides the question's subject name, which heads the
        // position counter.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }
        // Position counter, e.g. index 4 in a list of 20 gives subject name + " 5/20".
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());

        // The collect label reflects the per-question key that the collect button writes, where 2
        // means collected.
        if (ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id) == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }

        // Saves the current index under appid + chapter_id + chapter_parent_id of the question,
        // joined without separators.
        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, number);
        // Each render shows the next advert; with three adverts the index runs 1, 2, 0, 1 and so
        // on.
        adClassIndex += 1;

        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        // Marks the question read; getFragmentDate carries this flag across reloads.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;

        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);
        ad_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).title);
        ad_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).share_subtitle);

        // Stores the index under the title extra and that title as ZuiXinZhuanJie, which onCreate
        // compares to decide whether to reuse the in-memory list.
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));

        // The video advert shows only when the question's media_url contains "http"; media_url
        // must not be null here.
        if (info.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = info.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

    }


    /**
     * Grades the current question: rebuilds MyAnswer, saves it locally as right (is_wrong 2) or
     * wrong (is_wrong 1) through ZDBHelper, and on a wrong non-empty answer also posts it to the
     * remote wrong-answer list. An empty answer saves nothing.
     */
    private void intoWrongBase() {
        //更新答案选项
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";

        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo items : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (items.keystate) {
                    // Appends here, so keys come in option order, e.g. A then C gives "AC".
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + items.key;
                }
            }

        }

        if (helper == null) {
            helper = new ZDBHelper(KaoyanBase.this);
        }
        // Commas are dropped from the correct answer before an exact match; e.g. answer "A,C" and
        // choices A and C give "AC" equals "AC", so the question counts as right.
        String rightAnswer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(rightAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }

        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

        // Only a non-empty wrong answer goes to the server; its wanswer travels in quesInfo with
        // the rest of the current question.
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(rightAnswer)) {
            addQeWrong();
        }

        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
    }


    /**
     * Opens the course detail for the advert at adClassIndex, with a log record and source codes
     * attached; FLAG_ACTIVITY_NEW_TASK is set on the intent.
     */
    private void toClassDetils() {
        Intent intent = new Intent(mContext, CourseDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.from_page_code = "KaoyanYearBase";
        userCountInfo.from_page_name = "心理学考研做题详情";
        userCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        String classdes = ConfigManager.Instance(mContext).loadString("classdes");
        userCountInfo.from_position_name = classdes + "";
        intent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
        intent.putExtra("from_page_code", "KaoyanYearBase");
        intent.putExtra("from_position_code", "ListView" + number);
        // Passes the advert entry the page currently shows, so the index must be in range of
        // myRecoAdClassList.
        intent.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));

        mContext.startActivity(intent);
    }

    /**
     * Reports a share or purchase choice for the current question's app and chapter. The codes
     * sent from this activity are "1" share done, "0" share cancelled, "2" direct purchase chosen
     * and "3" buy course chosen; the response and errors are ignored.
     */
    private void addUserShareRecord(final String issuccess) {
        ServiceFactory.createService("http://www.quizapp.example/", ReviewsService.class).userShareRecord("cet6", quesInfo.phone, DataManager.Instance().KaoyanTestinfo.get(number).appid, DataManager.Instance().KaoyanTestinfo.get(number).chapter_id, DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, issuccess, "cet6", "android").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CheckinhereResponse>() {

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
     * Adds the current question to the remote favourites using the quesInfo fields; a toast
     * appears only for result code 200, and errors are ignored.
     */
    private void addQeFav() {
        ServiceFactory.createService("http://cn.quizapp.example/", ReviewsService.class).addQeFav(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionFavResponse>() {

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
     * Posts the current question with its correct answer (ranswer) and the user's answer (wanswer)
     * to the remote wrong-answer list; a toast confirms result code 200.
     */
    private void addQeWrong() {
        ServiceFactory.createService("http://cn.quizapp.example/", ReviewsService.class).addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title, quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform, quesInfo.userfrom, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddQuestionWrongResponse>() {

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

    /**
     * Removes the current question from the remote favourites by phone, question and chapter ids;
     * only result code 200 shows a toast.
     */
    private void cancelQeFav() {
        ServiceFactory.createService("http://cn.quizapp.example/", ReviewsService.class).cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionFavResponse>() {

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

    private void cancelQeWrong() {
        ServiceFactory.createService("http://cn.quizapp.example/", ReviewsService.class).cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CancelQuestionWrongResponse>() {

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

}
