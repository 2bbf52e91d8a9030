/*
 * Shows one question at a time from the shared DataManager.Instance().KaoyanTestinfo list and lets
 * the user pick options, reveal the answer and explanation, favourite the question and step
 * between questions. onCreate chooses the list source from the position extra: wrong-question
 * entries, the collection list, a cached chapter, or a fetch in getFragmentDate. A non-empty list
 * is then drawn through setData, which also fills the quesInfo payload that the server calls send.
 * The field number indexes that list, so nearly every handler depends on it being in range.
 * Non-VIP users unlock explanations for a day by sharing through handlerImageSpan.
 */
package com.telnonix.english.cet6.activity.questionbank.ncre;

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
 * Most state lives in the DataManager singleton rather than in the activity. The question list,
 * the option keystate flags and the MyAnswer strings are edited in place, so other screens that
 * read the same list see the selections made here. Per-question and per-day flags go into
 * ConfigManager under string keys built from question ids, chapter fields and the today date
 * string.
 */
public class KaoyanFavWrongBase extends BasisActivity {
    private Context mContext;
    /**
     * Wait dialog opened by getFragmentDate. Both its error path and its onNext close it, so it
     * does not outlive a finished request.
     */
    Dialog mDialog;
    /**
     * Passed in through the year extra and dereferenced at once in onCreate, so the caller must
     * supply it. Its chapter_id is the query key for the fetch, and its time selects
     * wrong-question entries. Its year can replace the title in setData, and it is stored
     * alongside each question by saveWrongTestInfo. setData declares a local of the same name but
     * of type KaoyanTestInfo, which hides this field inside that method.
     */
    TestInfo mTestInfo = null;
    TextView TextView_title, ad_class_title, ad_class_ad, tv_kaoyan_kefu, tv_kaoyan_left, tv_kaoyan_right,
             textview_answer_option_3_answer, textview_answer_option_3_expain, textview_answer_option_3_expain_title,
             textview_answer_option_3_reduc, textview_answer_option_3_reduc_title;
    TextView title_question_title, title_info_question_title, title_question_book_title, title_question_page_title,
             title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d;
    /**
     * curPosition holds the position extra as text and decides the list source in onCreate.
     * setData sets media_url to the current question's video address when that contains http, and
     * to empty otherwise. The video image click passes media_url to verifyVipinfo.
     */
    String curPosition = "", year = "", title = "", parent_title, media_url = "";
    /**
     * number is the index of the shown question in KaoyanTestinfo. It is moved only by
     * topQuestion, by nextQuestion and by the range fix in getFragmentDate. adClassIndex picks the
     * entry of myRecoAdClassList that is shown as the ad, and every setData call advances it with
     * wraparound.
     */
    int curQuestion = 0, number = 0, adClassIndex = 0, screenwidth;
    /**
     * Touch coordinates for swipe detection. mPosX and mPosY come from ACTION_DOWN, while mCurPosX
     * and mCurPosY come from the most recent ACTION_MOVE, so the gesture end point is the last
     * move event rather than the lift position.
     */
    private float mPosX, mPosY, mCurPosX = -1, mCurPosY = -1;
    /**
     * Set by ACTION_MOVE and cleared after ACTION_UP has handled it, so a plain tap with no move
     * event never changes the question.
     */
    boolean move = false;
    int screenWidth = 0;
    Button btn_title, btn_title_right, title_question_content_option_A, title_question_content_option_B, title_question_content_option_C, title_question_content_option_D,
           title_question_content_option_shoucang, title_question_content_option_answer, title_question_content_option_expain, title_question_content_option_vipinfo,
           title_question_content_option_share, title_question_ig_a, title_question_ig_b, title_question_ig_c, title_question_ig_d, btn_title_left;
    RelativeLayout title_question_content_relativelayout;
    LinearLayout ll_answer_option_3_answer, ll_answer_option_3_reduc, ll_kaoyan_kefu, linearlayout_answer_option_1, ll_item_answer_option_4_class,
                 ll_item_answer_option_3_expain, ll_item_answer_option_3_reduc;
    /**
     * Payload shared by addQeFav, addQeWrong, cancelQeFav and cancelQeWrong. setData overwrites
     * its fields for the shown question and intoWrongBase fills wanswer, so those calls must come
     * after setData has run for the question on screen.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();
    /**
     * Created together with the activity on the main thread, so the delayed scroll runnable posted
     * to it runs on that thread and may touch views.
     */
    Handler handler = new Handler();
    /**
     * HIGH_SCROLL is the y offset the runnable scrolls to; the answer and explanation handlers set
     * it to the question title height just before posting. freeNumber, kept within 1 to 5, selects
     * which share case handlerImageSpan runs next, and it is persisted per day.
     */
    int HIGH_SCROLL = 800, freeNumber = 1;
    /**
     * Reads HIGH_SCROLL when it runs, not when it is posted, so the latest title height is used
     * even if the field changed during the 200 ms delay.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
    ImageView ad_class_image, ig_kaoyan_left, ig_kaoyan_right, ad_class_image_4;
    /**
     * Slide animations of 500 ms each, played on the question area after a swipe. The left one
     * moves the content from its place to one parent width to the right. The right one brings it
     * in from one parent width back to its place.
     */
    private Animation myAnimation_Translate_right, myAnimation_Translate_left;
    /**
     * Date string computed once in onCreate and used as the prefix of the daily share unlock keys
     * and of the freeNumber key. A screen left open past midnight keeps the previous day's prefix
     * until it is recreated.
     */
    String today;
    ScrollView my_ScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ncre_layout);
        mContext = this;
        Intent intent = getIntent();
        // The position extra may arrive as a string or as an int. An int 3 becomes the string 3,
        // and when neither kind is present the int default yields the string 0.
        curPosition = intent.getStringExtra("position") != null ? intent.getStringExtra("position") : intent.getIntExtra("position", 0) + "";
        mTestInfo = (TestInfo) intent.getSerializableExtra("year");
        // The chapter_id of the passed TestInfo, not a year, is what getFragmentDate sends as the
        // first query argument.
        year = mTestInfo.chapter_id;
        title = intent.getStringExtra("title");
        // Start index within the list. The wrong, collection and cached branches pass it to
        // setData unchecked, so there it must be below the list size. Only the fetch path resets
        // an out-of-range value to 0.
        number = intent.getIntExtra("curQuestion", 0);
        curQuestion = number;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Display width in pixels taken from the window metrics. The ad sizing below uses the
        // width stored in SPUtils instead.
        screenWidth = dm.widthPixels;
        findView();
        screenwidth = SPUtils.getScreenWidth("screenWidth", 0);
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");

        title_info_question_title.setText("");
        title_question_book_title.setText("");
        TextView_title.setText("" + title);
        title_question_content_option_A.setVisibility(View.GONE);
        title_question_content_option_B.setVisibility(View.GONE);
        title_question_content_option_C.setVisibility(View.GONE);
        title_question_content_option_D.setVisibility(View.GONE);
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_share.setVisibility(View.GONE);

        // Pattern of four-digit year, two-digit month and two-digit day with Chinese separators,
        // so the prefix changes exactly once per calendar day.
        today = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(curPosition)) {
            // Wrong-question mode collects the entries of AllmWrongTestInfo whose time equals the
            // time of the passed TestInfo.
            if (curPosition.equals("wrong")) {
                for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                    if (mTestInfo.time == info.time) {
                        // Matching entries are appended to whatever KaoyanTestinfo already holds;
                        // they do not replace it.
                        DataManager.Instance().KaoyanTestinfo.add(info);
                    }
                }

                // With no entries nothing is drawn, and the option buttons stay hidden as set
                // above.
                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            }
            //收藏
            else if (curPosition.equals("collection")) {

                // Assigns the same list object, so changes made on this screen to keystate,
                // MyAnswer or isread also appear in AllmCollectionTestInfo.
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;

                if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    setData(number);
                    btn_title.setText("" + title);
                }
            } else {
                // ZuiXinZhuanJie is the last chapter title written by setData. When the caller
                // asks for a non-first question of that same chapter, the list still held in
                // DataManager is reused instead of being fetched again.
                String ZuiXinZhuanJie = ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
                if (number > 0 && ZuiXinZhuanJie.equals(intent.getStringExtra("title"))) {
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(number);
                        btn_title.setText("" + title);
                    }
                } else {
                    // Any other case, including the first question of a chapter or a different
                    // chapter, fetches the chapter from the server.
                    getFragmentDate();
                }
            }
        } else {
            // A missing or empty position extra also falls through to the fetch.
            getFragmentDate();
        }
        // Share case to offer next today. A negative stored value is replaced by 1 and written
        // back, so the rotation starts at the first case of handlerImageSpan.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today + "freeNumber");
        if (freeNumber < 0) {
            ConfigManager.Instance(mContext).putInt(today + "freeNumber", 1);
            freeNumber = 1;
        }
        ConfigManager.Instance(mContext).loadString("adClassImageUrl");
        // The ad list must hold at least one entry, because index adClassIndex is read without a
        // size check. When setData has already run above, adClassIndex has advanced, and this
        // loads that same ad again.
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);


        // Hides the class section when the is_miReview setting contains a fixed literal, and shows
        // it otherwise.
        String channel = ConfigManager.Instance(mContext).loadString("is_miReview");
        LinearLayout ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        if (channel.contains("9.475.0608")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        // Tapping the ad opens the course detail screen for the ad entry at adClassIndex.
        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toClassDetils();
            }
        });

        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load("https://video.exam-app.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
        // The video image plays the current question's video for VIP users. media_url is whatever
        // the last setData left there, empty when the question has no video.
        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                verifyVipinfo(media_url);
            }
        });
        // Both images receive the same LayoutParams object. It is sized from the stored screen
        // width minus 260 px with a 640:360 ratio. For a stored width of 1080, the width is 820
        // and the height is 820 * 360 / 640 = 461 after integer division.
        ViewGroup.LayoutParams params = ad_class_image_4.getLayoutParams();
        int dimens = SPUtils.getScreenWidth("screenWidth", 0);
        int width = dimens - 160 - 100;
        params.height = width * 360 / 640;
        params.width = width;
        ad_class_image_4.setLayoutParams(params);
        ad_class_image.setLayoutParams(params);
    }


    /**
     * Runs the share selected by msg.what, using the ShareSDK platform named in each case; other
     * values do nothing. All five success callbacks do the same work: toggle the answer and
     * explanation panels, report a successful share, and set today's unlock flag for the current
     * chapter.
     */
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Case 1 sets text, title, title link, image address, site and site link on
                    // the ShareParams. The link and image address are the same in the first four
                    // cases.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText("计算机二级带您刷题");


                    sp.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
                    sp.setTitle("我正在用乐学计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp.setImageUrl("https://video.exam-app.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
                    sp.setSite("乐学");
                    sp.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
                    // 分享回调

                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {

                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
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
                            // Reports the share to the server with status 1; a cancelled share
                            // reports status 0 instead.
                            addUserShareRecord("1");
                            //首页答案展示标签
                            String todayNumber = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(todayNumber, 1);
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });
                    // Starts the share; the listener installed above receives the result.
                    qzone.share(sp);

                    break;
                case 2:
                    // Case 2 builds the same content as case 1 for the QQ platform and installs an
                    // identical listener.
                    Platform.ShareParams qq = new Platform.ShareParams();
                    qq.setText("计算机二级带您刷题");


                    qq.setTitleUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
                    qq.setTitle("我正在用乐学计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    qq.setImageUrl("https://video.exam-app.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
                    qq.setSite("乐学");
                    qq.setSiteUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
                    // 分享回调

                    Platform qq1 = ShareSDK.getPlatform(QQ.NAME);
                    // Same success, cancel and error handling as case 1.
                    qq1.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {

                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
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
                            //首页答案展示标签
                            String todayNumber = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(todayNumber, 1);
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });
                    qq1.share(qq);

                    break;
                case 3:
                    Platform.ShareParams sp3 = new Platform.ShareParams();

                    Bitmap bm = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    // Cases 3 and 4 share as a web page. The link goes through setUrl instead of
                    // setTitleUrl, and no site fields are set.
                    sp3.setShareType(Platform.SHARE_WEBPAGE);
                    sp3.setImageData(bm);
                    sp3.setText("计算机二级带您刷题");


                    sp3.setTitle("我正在用乐学计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    sp3.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");
                    sp3.setImageUrl("https://video.exam-app.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
                    // 分享回调

                    Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                    // Same handling as case 1.
                    moments.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {

                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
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
                            //首页答案展示标签
                            String todayNumber = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(todayNumber, 1);
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });
                    moments.share(sp3);
                    break;
                // Case 4 mirrors case 3 for the Wechat platform.
                case 4:
                    Platform.ShareParams pp4 = new Platform.ShareParams();

                    Bitmap bm4 = BitmapFactory.decodeResource(getResources(), R.id.icon);
                    pp4.setShareType(Platform.SHARE_WEBPAGE);
                    pp4.setImageData(bm4);
                    pp4.setText("计算机二级带您刷题");


                    pp4.setImageUrl("https://video.exam-app.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");

                    pp4.setTitle("我正在用乐学计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……");
                    pp4.setUrl("http://www.exam-app.example/h5/app/appMatrix?app=cet6");

                    // 分享回调

                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    // Same handling as case 1.
                    wechat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {

                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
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
                            //首页答案展示标签
                            String todayNumber = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(todayNumber, 1);
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });
                    wechat.share(pp4);
                    break;
                case 5:
                    String strDir5;
                    // Picks external storage when it is mounted and the data directory otherwise.
                    // It then creates knapp, cet6 and audio one level at a time, since File.mkdir
                    // creates only the last directory of a path.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断sdcard是否挂载
                        File file5 = new File(Environment.getExternalStorageDirectory().toString() + "/knapp");//创建目录
                        if (!file5.exists()) {
                            file5.mkdir();
                        }
                        File file255 = new File(file5.toString() + "/cet6");//创建目录
                        if (!file255.exists()) {
                            file255.mkdir();
                        }
                        // strDir5 is assigned inside the constructor argument, so both branches
                        // leave it set before its use after the if.
                        File file25 = new File((strDir5 = file255.toString() + "/audio"));//创建目录
                        if (!file25.exists()) {
                            file25.mkdir();
                        }
                    } else {
                        File file55 = new File(Environment.getDataDirectory().toString() + "/knapp");//创建目录
                        if (!file55.exists()) {
                            file55.mkdir();
                        }
                        File file255 = new File(file55.toString() + "/cet6");//创建目录
                        if (!file255.exists()) {
                            file255.mkdir();
                        }
                        File file25 = new File((strDir5 = file255.toString() + "/audio"));//创建目录
                        if (!file25.exists()) {
                            file25.mkdir();
                        }
                    }

                    // Local image path handed to the share alongside the image address.
                    strDir5 = strDir5 + "/icon.png";

                    File f5 = new File(strDir5);
                    if (!f5.exists()) {
                        f5.delete();
                    }

                    Platform.ShareParams sp2 = new Platform.ShareParams();

                    sp2.setImageUrl("https://video.exam-app.example/image/default/37B0B3971E87437BB1B6837DD15BDD58-6-2.png");
                    sp2.setImagePath(strDir5);
                    // Case 5 carries the link inside the text body itself, with no separate title
                    // or URL fields.
                    sp2.setText("#考研# @乐学考研 @考研政治示例老师 我正在用乐学计算机二级听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：http://www.exam-app.example/h5/app/appMatrix?app=cet6");
                    Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);

                    // Same handling as case 1.
                    sina.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onError(Platform arg0, int arg1, Throwable arg2) {

                        }

                        @Override
                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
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
                            //首页答案展示标签
                            String todayNumber = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            ConfigManager.Instance(mContext).putInt(todayNumber, 1);
                        }

                        @Override
                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });
                    sina.share(sp2);
                    break;
            }
        }
    };


    /**
     * Starts AdvancedPlayActivity with the video address in videoInfo, fixed videoStyle, classid
     * and id extras, and an empty lessonid.
     */
    private void goToPlay(String value) {
        Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", value);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);

    }


    /**
     * A return value of 1 from isVip() plays the video; any other value opens the VIP purchase
     * dialog instead.
     */
    private void verifyVipinfo(String media_url) {
        int vipzt = SettingConfig.Instance(mContext).isVip();
        if (vipzt == 1) {
            goToPlay(media_url);
        } else {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学乐学题库做题详情", mContext, true, true);
        }

    }


    /**
     * Binds every view, builds the swipe animations, and installs all click and touch listeners.
     * It only wires up behaviour; the question content arrives later from setData.
     */
    private void findView() {

        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // Goes from x offset 0 to one parent width, so the content slides out to the right. y
        // stays at 0 throughout.
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 00f, Animation.RELATIVE_TO_PARENT, 1f,
                                                            Animation.RELATIVE_TO_PARENT, 00f, Animation.RELATIVE_TO_PARENT, 00);

        myAnimation_Translate_left.setDuration(500);
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        // Goes from one parent width back to 0, so the content slides in from the right.
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 00f,
                Animation.RELATIVE_TO_PARENT, 00f, Animation.RELATIVE_TO_PARENT, 00);

        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);    //底部广告
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);    //视频

        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);

        ad_class_title = (TextView) findViewById(R.id.ad_class_title);      //底部广告 title
        ad_class_ad = (TextView) findViewById(R.id.ad_class_ad);      //底部广告 分享标题

        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);

        // Initial unselected look: orange text on the normal background. setData and hideButton
        // restore this look for unselected options.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // Option A toggles the keystate of q_options index 0, recomputes MyAnswer and logs the
        // tap. Nothing happens when the question has no options.
        title_question_content_option_A.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {

                    // Type 1 is single choice. hideButton first clears all four options, so the
                    // tapped option always ends up selected, and tapping it again cannot deselect
                    // it.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }

                    // Other types toggle. An unselected option becomes white on the chosen
                    // background with keystate true, and a selected one returns to orange with
                    // keystate false.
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
                    // PageStats_answer keeps the last letter tapped, independent of what MyAnswer
                    // ends up holding.
                    DataManager.Instance().PageStats_answer = "A";
                    // MyAnswer is rebuilt from the keystate of every option, each selected key
                    // being prepended. With A and C selected in list order A, B, C, D, it becomes
                    // CA.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (null != DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                        for (QuestionInfo qInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                            if (qInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

                            }
                        }
                    }
                    // Tracking record sent through UIUtils.setPageStatslog. ext1 to ext4 copy the
                    // shared PageStats fields, and ext6 to ext8 carry the question number, the
                    // rebuilt MyAnswer and the correct answer.
                    UserCountInfo userTrackLog = new UserCountInfo();
                    userTrackLog.page_code = "KaoyanBase";
                    userTrackLog.page_name = "计算机二级乐学题库做题详情";
                    userTrackLog.from_page_code = "KaoyanBase";
                    userTrackLog.from_page_name = "计算机二级乐学题库做题详情";
                    // The position code encodes the question s_num and the option slot, 1 for A
                    // through 4 for D. s_num 12 gives Button_12_1_0.
                    userTrackLog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    userTrackLog.from_position_name = "选择答案A";
                    userTrackLog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userTrackLog.content_type = "test_content_detail_action";
                    userTrackLog.ext1 = "" + DataManager.Instance().PageStats_year;
                    userTrackLog.ext2 = "" + DataManager.Instance().PageStats_title;
                    userTrackLog.ext3 = "" + DataManager.Instance().PageStats_index;
                    userTrackLog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userTrackLog.ext5 = "选择答案A";
                    userTrackLog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                    userTrackLog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//你的答案
                    userTrackLog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//标准答案
                    UIUtils.setPageStatslog(userTrackLog);

                }
            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        // Option B repeats option A's logic for q_options index 1 and needs at least two options.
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (null != DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                        for (QuestionInfo qInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                            if (qInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

                            }
                        }
                    }
                    UserCountInfo userTrackLog = new UserCountInfo();
                    userTrackLog.page_code = "KaoyanBase";
                    userTrackLog.page_name = "计算机二级乐学题库做题详情";
                    userTrackLog.from_page_code = "KaoyanBase";
                    userTrackLog.from_page_name = "计算机二级乐学题库做题详情";
                    // Slot 2 marks option B in the position code.
                    userTrackLog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    userTrackLog.from_position_name = "选择答案B";
                    userTrackLog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userTrackLog.content_type = "test_content_detail_action";
                    userTrackLog.ext1 = "" + DataManager.Instance().PageStats_year;
                    userTrackLog.ext2 = "" + DataManager.Instance().PageStats_title;
                    userTrackLog.ext3 = "" + DataManager.Instance().PageStats_index;
                    userTrackLog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userTrackLog.ext5 = "选择答案B";
                    userTrackLog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                    userTrackLog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//你的答案
                    userTrackLog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//标准答案
                    UIUtils.setPageStatslog(userTrackLog);

                }
            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        // Option C uses index 2, needs at least three options, and writes slot 3 into the position
        // code.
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (null != DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                        for (QuestionInfo qInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                            if (qInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

                            }
                        }
                    }
                    UserCountInfo userTrackLog = new UserCountInfo();
                    userTrackLog.page_code = "KaoyanBase";
                    userTrackLog.page_name = "计算机二级乐学题库做题详情";
                    userTrackLog.from_page_code = "KaoyanBase";
                    userTrackLog.from_page_name = "计算机二级乐学题库做题详情";
                    userTrackLog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    userTrackLog.from_position_name = "选择答案C";
                    userTrackLog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userTrackLog.content_type = "test_content_detail_action";
                    userTrackLog.ext1 = "" + DataManager.Instance().PageStats_year;
                    userTrackLog.ext2 = "" + DataManager.Instance().PageStats_title;
                    userTrackLog.ext3 = "" + DataManager.Instance().PageStats_index;
                    userTrackLog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userTrackLog.ext5 = "选择答案C";
                    userTrackLog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                    userTrackLog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//你的答案
                    userTrackLog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//标准答案
                    UIUtils.setPageStatslog(userTrackLog);

                }
            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        // Option D uses index 3, needs at least four options, and writes slot 4 into the position
        // code.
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
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (null != DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                        for (QuestionInfo qInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                            if (qInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

                            }
                        }
                    }

                    UserCountInfo userTrackLog = new UserCountInfo();
                    userTrackLog.page_code = "KaoyanBase";
                    userTrackLog.page_name = "计算机二级乐学题库做题详情";
                    userTrackLog.from_page_code = "KaoyanBase";
                    userTrackLog.from_page_name = "计算机二级乐学题库做题详情";
                    userTrackLog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    userTrackLog.from_position_name = "选择答案D";
                    userTrackLog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userTrackLog.content_type = "test_content_detail_action";
                    userTrackLog.ext1 = "" + DataManager.Instance().PageStats_year;
                    userTrackLog.ext2 = "" + DataManager.Instance().PageStats_title;
                    userTrackLog.ext3 = "" + DataManager.Instance().PageStats_index;
                    userTrackLog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userTrackLog.ext5 = "选择答案D";
                    userTrackLog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                    userTrackLog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//你的答案
                    userTrackLog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//标准答案
                    UIUtils.setPageStatslog(userTrackLog);

                }
            }
        });
        title_question_title = (TextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);

        // These four fields refer to the same Button objects as the option fields above, not to
        // separate image views.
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
        // The back button logs the exit for the current question when the list has entries, then
        // closes the screen either way.
        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataManager.Instance().KaoyanTestinfo.size() > 0) {
                    UserCountInfo userTrackLog = new UserCountInfo();
                    userTrackLog.page_code = "KaoyanBase";
                    userTrackLog.page_name = "计算机二级乐学题库做题详情";
                    userTrackLog.from_page_code = "KaoyanBase";
                    userTrackLog.from_page_name = "计算机二级乐学题库做题详情";
                    userTrackLog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
                    userTrackLog.from_position_name = "返回";
                    userTrackLog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userTrackLog.content_type = "test_content_detail_action";
                    userTrackLog.ext1 = "" + DataManager.Instance().PageStats_year;
                    userTrackLog.ext2 = "" + DataManager.Instance().PageStats_title;
                    userTrackLog.ext3 = "" + DataManager.Instance().PageStats_index;
                    userTrackLog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userTrackLog.ext5 = "返回";
                    userTrackLog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                    userTrackLog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//你的答案
                    userTrackLog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//标准答案
                    UIUtils.setPageStatslog(userTrackLog);
                }
                finish();
            }
        });

        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        // Opens the app page dialog. A ParseException from it is printed, and the screen stays as
        // it is.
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
        // Swipe handling on the question area. A mostly horizontal drag changes question: a
        // rightward drag goes to the previous question and a leftward one to the next.
        title_question_content_relativelayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();

                switch (action) {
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
                        // 横向滑动超过 5 像素时切换题目
                        if (move) {
                            float deltaX = mCurPosX - mPosX;
                            float deltaY = mCurPosY - mPosY;
                            // Only a drag whose horizontal distance exceeds its vertical distance
                            // counts, so vertical scrolling over the question leaves it alone. For
                            // example, down at (100, 200) and a last move at (160, 230) give
                            // deltaX 60 and deltaY 30, so topQuestion runs.
                            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                                if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    topQuestion();
                                    // The animation starts after the question data has already
                                    // changed, so it is the new question that slides.
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);

                                } else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 5)) {

                                    // A leftward drag moves to the next question and slides it in
                                    // from the right.
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                            move = false;
                        }

                        break;

                }
                // Returning true consumes every event on this layout, which keeps ACTION_MOVE and
                // ACTION_UP arriving after ACTION_DOWN.
                return true;
            }
        });
        // The label comes from the classdes value in SPUtils. Tapping the button opens the course
        // detail for the current ad entry.
        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        String name = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + name);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        // Favourite toggle keyed by the question id in ConfigManager, where 2 means collected and
        // 0 means not collected.
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int bg = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
                if (bg != 2) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;// 是否收藏：1是，0否
                    if (helper == null) {
                        helper = new ZDBHelper(KaoyanFavWrongBase.this);
                    }
                    // The local record is written first. Only when that save returns true are the
                    // flag set to 2, the server add sent, the toast shown and the label changed.
                    boolean bl = helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
                    if (bl) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        addQeFav();
                        CustomToast.showToast(mContext, "添加收藏成功", 1000);
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                } else {
                    // Removing updates the local record with is_collection 0, calls the server
                    // cancel, and resets the flag to 0 regardless of the outcome of either call.
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;// 是否收藏：1是，0否
                    if (helper == null) {
                        helper = new ZDBHelper(KaoyanFavWrongBase.this);
                    }
                    helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                    cancelQeFav();
                    CustomToast.showToast(mContext, "取消收藏成功", 1000);
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                }

            }
        });
        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        // The answer button rebuilds MyAnswer, fills the correct-answer text, toggles only the
        // answer panel, scrolls to it, logs the tap, and grades the selection through
        // intoWrongBase.
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (null != DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                    for (QuestionInfo qInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                        if (qInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

                        }
                    }
                }
                // The answer text is set only when the question has an answer; otherwise the panel
                // keeps the empty text setData left.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {

                    String aswerTxt = TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer) ?
                            " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”" :
                            " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                    // Type 3 shows the raw answer string without the coloured prefix.
                    if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        aswerTxt = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                    }

                    textview_answer_option_3_answer.setText(Html.fromHtml(aswerTxt));
                }


                // The explanation panel is closed in both directions, so this button only ever
                // shows the answer panel on its own.
                if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);

                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

                    // Closing re-enables the options. Opening locks them and colours the correct
                    // choices green through showAswerSelect.
                    showAswerSelect(false);
                } else {
                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);

                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

                    showAswerSelect(true);
                }
                // The scroll target is the question title height, measured now so that it matches
                // the current layout. The scroll runs 200 ms later, after the panels just toggled
                // have had a chance to be laid out.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);

                UserCountInfo userTrackLog = new UserCountInfo();
                userTrackLog.page_code = "KaoyanBase";
                userTrackLog.page_name = "计算机二级乐学题库做题详情";
                userTrackLog.from_page_code = "KaoyanBase";
                userTrackLog.from_page_name = "计算机二级乐学题库做题详情";
                userTrackLog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                userTrackLog.from_position_name = "正确答案";
                userTrackLog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userTrackLog.content_type = "test_content_detail_action";
                userTrackLog.ext1 = "" + DataManager.Instance().PageStats_year;
                userTrackLog.ext2 = "" + DataManager.Instance().PageStats_title;
                userTrackLog.ext3 = "" + DataManager.Instance().PageStats_index;
                userTrackLog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userTrackLog.ext5 = "正确答案";
                userTrackLog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                userTrackLog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//你的答案
                userTrackLog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//标准答案
                UIUtils.setPageStatslog(userTrackLog);
                // Every tap grades the selection again, so it may store and send another
                // wrong-answer record.
                intoWrongBase();

            }
        });
        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        // The explanation button lets VIP users toggle both panels together. Other users open the
        // panels only when today's share unlock is set and the index is below 10; otherwise they
        // get a share or purchase dialog.
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A return value of 1 from isVip() is the only value treated as VIP here.
                int vipzt = SettingConfig.Instance(mContext).isVip();
                if (vipzt == 1) {

                    // If the explanation is open, both panels close and the options become
                    // selectable. Otherwise both panels open and the explanation button turns
                    // orange.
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

                    // MyAnswer is rebuilt from keystate, so the logged answer and the answer text
                    // reflect the current selection.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (null != DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                        for (QuestionInfo qInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                            if (qInfo.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

                            }
                        }
                    }
                    if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {

                        String aswerTxt = TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer) ?
                                " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”" :
                                " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
                        if ("3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                            aswerTxt = DataManager.Instance().KaoyanTestinfo.get(number).answer;
                        }

                        textview_answer_option_3_answer.setText(Html.fromHtml(aswerTxt));
                    }
                    HIGH_SCROLL = title_question_title.getHeight();
                    handler.postDelayed(runnable, 200);

                    UserCountInfo userTrackLog = new UserCountInfo();
                    userTrackLog.page_code = "KaoyanBase";
                    userTrackLog.page_name = "计算机二级乐学题库做题详情";
                    userTrackLog.from_page_code = "KaoyanBase";
                    userTrackLog.from_page_name = "计算机二级乐学题库做题详情";
                    userTrackLog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                    userTrackLog.from_position_name = "解析";
                    userTrackLog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                    userTrackLog.content_type = "test_content_detail_action";
                    userTrackLog.ext1 = "" + DataManager.Instance().PageStats_year;
                    userTrackLog.ext2 = "" + DataManager.Instance().PageStats_title;
                    userTrackLog.ext3 = "" + DataManager.Instance().PageStats_index;
                    userTrackLog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                    userTrackLog.ext5 = "解析";
                    userTrackLog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                    userTrackLog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//你的答案
                    userTrackLog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//标准答案
                    UIUtils.setPageStatslog(userTrackLog);

                    // Grades and stores the answer the same way the answer button does.
                    intoWrongBase();

                } else {
                    // This is the same key the share success callbacks write, so a share completed
                    // today unlocks this path.
                    String todayNumber = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    int showNumber = ConfigManager.Instance(mContext).loadInt(todayNumber);
                    // The unlock covers only indices 0 to 9. With the flag set, index 9 opens
                    // directly, while index 10 still shows the purchase dialog.
                    if (showNumber == 1 && number < 10) {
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
                        // Clamps freeNumber into 1 to 5 so the switch below always matches a case.
                        // Values 2 to 5 pass through unchanged.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String firstText = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                        // The dialog text names the platform of the case handlerImageSpan will run
                        // for the current freeNumber.
                        switch (freeNumber) {

                            case 1: {
                                firstText = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            }
                            case 2: {
                                firstText = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            }
                            case 3: {
                                firstText = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            }
                            case 4: {
                                firstText = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            }

                            case 5: {
                                firstText = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            }
                        }

                        // Below index 10 the cancel button offers a free share. From index 10 on a
                        // share would not pass the unlock check, so the dialog offers a course
                        // purchase instead.
                        if (number < 10) {
                            new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(firstText)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The dialog is dismissed before the share message is
                                            // sent. sendEmptyMessage queues the message on the
                                            // main looper, so the share starts after this click
                                            // handler returns.
                                            sDialog.dismiss();

                                            handlerImageSpan.sendEmptyMessage(freeNumber);//1 QQ空间, 2 QQ, 3 朋友圈, 4 微信, 5 微博

                                            // After the message is sent the counter advances and
                                            // wraps, so the next dialog offers the next platform.
                                            // A value of 5 becomes 6 and wraps to 1.
                                            freeNumber++;
                                            if (freeNumber > 5) {
                                                freeNumber = 1;
                                            }
                                            // Stored under today's key, so the next dialog offers
                                            // the next platform even after the screen is reopened.
                                            ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Status 2 records that the user chose to buy
                                            // directly.
                                            addUserShareRecord("2");
                                            //弹出VIP购买框
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级乐学题库做题详情", mContext, true, true);
                                        }
                                    }).show();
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
                                            //跳转购买绑定好课程
                                            toClassDetils();
                                            // Status 3 records that the user chose the course
                                            // offer.
                                            addUserShareRecord("3");
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            addUserShareRecord("2");
                                            //弹出VIP购买框
                                            DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级乐学题库做题详情", mContext, true, true);
                                        }
                                    }).show();
                        }

                    }

                }

            }
        });
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        // Runs toTeacherQuestions, which checks VIP status before doing anything else.
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toTeacherQuestions();
            }
        });


        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        // Previous and next are reachable both through the text labels and through the arrow
        // images.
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
        // Panel and text views that setData fills and that the answer and explanation handlers
        // show or hide.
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
     * Recolours the four option buttons. With true, the options are locked, every letter in
     * MyAnswer gets the chosen background, and every letter in answer is then overwritten with
     * green, so a correct pick shows green and a wrong one keeps the chosen look. With false, the
     * options are unlocked and only the selection is shown.
     */
    private void showAswerSelect(boolean isShowAnswer) {

        if (isShowAnswer) {
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {

                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));

            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // Using contains on the answer string means an answer such as A,C marks both A and C.
            // For example, MyAnswer B with answer A leaves B in the chosen colour and A in green.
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
        } else {
            // Reveal off: the green marks disappear because each button is now set only from
            // MyAnswer.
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
        }
    }

    /**
     * Moves to the previous question. At index 0 it redraws the current question with a toast;
     * otherwise it logs the question being left, decrements number and redraws. The answer and
     * explanation panels are closed in both cases.
     */
    private void topQuestion() {
        // Re-enables the option buttons, which showAswerSelect(true) may have locked on the
        // question being left.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == 0) {
                Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {

                //收集答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                // MyAnswer of the question being left is rebuilt, so the log carries its final
                // selection.
                if (null != DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                    for (QuestionInfo qInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                        if (qInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

                        }
                    }
                }

                // Logged before number changes, so s_num and the answers describe the question the
                // user is leaving.
                UserCountInfo userTrackLog = new UserCountInfo();
                userTrackLog.page_code = "KaoyanBase";
                userTrackLog.page_name = "计算机二级乐学题库做题详情";
                userTrackLog.from_page_code = "KaoyanBase";
                userTrackLog.from_page_name = "计算机二级乐学题库做题详情";
                userTrackLog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                userTrackLog.from_position_name = "上一题";
                userTrackLog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userTrackLog.content_type = "test_content_detail_action";
                userTrackLog.ext1 = "" + DataManager.Instance().PageStats_year;
                userTrackLog.ext2 = "" + DataManager.Instance().PageStats_title;
                userTrackLog.ext3 = "" + DataManager.Instance().PageStats_index;
                userTrackLog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userTrackLog.ext5 = "上一题";
                userTrackLog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                userTrackLog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//你的答案
                userTrackLog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//标准答案
                UIUtils.setPageStatslog(userTrackLog);


                // Pre-decrement changes number first, then setData draws the new index.
                setData(--number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);

                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }

        }
    }

    /**
     * Mirror of topQuestion going forward. At the last index, size - 1, it redraws the same
     * question with a toast.
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {

                //收集答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (null != DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                    for (QuestionInfo qInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                        if (qInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

                        }
                    }
                }

                UserCountInfo userTrackLog = new UserCountInfo();
                userTrackLog.page_code = "KaoyanBase";
                userTrackLog.page_name = "计算机二级乐学题库做题详情";
                userTrackLog.from_page_code = "KaoyanBase";
                userTrackLog.from_page_name = "计算机二级乐学题库做题详情";
                userTrackLog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                userTrackLog.from_position_name = "下一题";
                userTrackLog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userTrackLog.content_type = "test_content_detail_action";
                userTrackLog.ext1 = "" + DataManager.Instance().PageStats_year;
                userTrackLog.ext2 = "" + DataManager.Instance().PageStats_title;
                userTrackLog.ext3 = "" + DataManager.Instance().PageStats_index;
                userTrackLog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userTrackLog.ext5 = "下一题";
                userTrackLog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                userTrackLog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//你的答案
                userTrackLog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//标准答案
                UIUtils.setPageStatslog(userTrackLog);

                // Pre-increment keeps number and the drawn question in step. It cannot pass size -
                // 1 because the last index is caught above.
                setData(++number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }

        }
    }

    /**
     * Non-VIP users get the purchase dialog. VIP users with a loaded list have their selection
     * logged and, when the client app is installed, a chat opened through an ACTION_VIEW intent.
     */
    private void toTeacherQuestions() {

        int vipzt = SettingConfig.Instance(mContext).isVip();
        if (vipzt != 1) {
            DialogThridUtils.showVipWindowDialog("KaoyanBase", "计算机二级乐学题库做题详情", mContext, true, true);

        } else {
            if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                //收集答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (null != DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                    for (QuestionInfo qInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                        if (qInfo.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

                        }
                    }
                }

                UserCountInfo userTrackLog = new UserCountInfo();
                userTrackLog.page_code = "KaoyanBase";
                userTrackLog.page_name = "计算机二级乐学题库做题详情";
                userTrackLog.from_page_code = "KaoyanBase";
                userTrackLog.from_page_name = "计算机二级乐学题库做题详情";
                userTrackLog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
                userTrackLog.from_position_name = "名师答疑";
                userTrackLog.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                userTrackLog.content_type = "test_content_detail_action";
                userTrackLog.ext1 = "" + DataManager.Instance().PageStats_year;
                userTrackLog.ext2 = "" + DataManager.Instance().PageStats_title;
                userTrackLog.ext3 = "" + DataManager.Instance().PageStats_index;
                userTrackLog.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                userTrackLog.ext5 = "名师答疑";
                userTrackLog.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;//题号
                userTrackLog.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;//你的答案
                userTrackLog.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;//标准答案
                UIUtils.setPageStatslog(userTrackLog);
                if (UIUtils.isQQClientAvailable(mContext)) {
                    // The chat target comes from the kefuqq preference, falling back to the first
                    // entry of listSystemInfo. The fallback expression is evaluated before the
                    // call either way, so listSystemInfo must be non-empty even when the
                    // preference is set.
                    String qqString = "mqqwpa://im/chat?chat_type=wpa&uin="
                            + SPUtils.getPrefString("kefuqq", "" + DataManager.Instance().listSystemInfo.get(0).qq);
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqString)));
                } else {
                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Clears all four options, both visually and in keystate, before a single-choice tap selects
     * one. The size checks keep questions with fewer than four options within range.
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
     * Database helper created lazily on first use, either by the UI handlers or by the save thread
     * in getFragmentDate.
     */
    ZDBHelper helper = null;
    /**
     * Counter bumped by each setData call. Background HTML renders capture its value when they
     * start and apply their result only if no newer setData has run since.
     */
    int setDataSeq = 0;

    /**
     * Fetches the chapter's questions for year and merges in the read state and answers already
     * held in memory. It then replaces the shared list, saves the list to the database on a worker
     * thread, and draws the current index. The request runs on the io scheduler and delivers its
     * results on the main thread.
     */
    private void getFragmentDate() {
        //显示加载框
        mDialog = DialogThridUtils.showWaitDialog(this, "请稍等~加载试题哦~", true, true);
        // The second argument is the same literal that setData stores as quesInfo.appid.
        ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
                .getChapterQuestionsList(year, "10301")

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure only closes the wait dialog; the views stay cleared
                        // and no message is shown.
                        DialogThridUtils.closeDialog(mDialog);
                        if (e instanceof UnknownHostException) {

                        }
                    }

                    @Override
                    public void onNext(TextKaoyanListResponse Response) {

                        // Only result code 200 with a non-empty info list replaces the list. Any
                        // other response leaves the old list in place and just closes the dialog.
                        if (200 == Response.getResult_code()) {


                            if (Response != null && Response.getInfo() != null && Response.getInfo().size() > 0) {
                                // For each fetched question, any entry with the same id in the
                                // current list passes over its isread and MyAnswer. This nested
                                // scan costs the response size times the current list size.
                                for (KaoyanTestInfo item : Response.getInfo()) {

                                    for (KaoyanTestInfo item2 : DataManager.Instance().KaoyanTestinfo) {
                                        if (item.id.equals(item2.id)) {
                                            item.isread = item2.isread;
                                            item.MyAnswer = item2.MyAnswer;
                                        }
                                    }

                                }

                                // From here on, the shared list is the response list itself.
                                DataManager.Instance().KaoyanTestinfo = Response.getInfo();

                                // Database writes run on a plain thread: each question goes
                                // through saveBaseTestInfo, then each of its options through
                                // saveQuestionTestInfo.
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // The lazy creation here runs on the worker thread.
                                        if (helper == null)
                                            helper = new ZDBHelper(KaoyanFavWrongBase.this);

                                        for (int i = 0; i < DataManager.Instance().KaoyanTestinfo.size(); i++) {
                                            helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
                                            if (null != DataManager.Instance().KaoyanTestinfo.get(i).q_options && DataManager.Instance().KaoyanTestinfo.get(i).q_options.size() > 0) {
                                                for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.get(i).q_options.size(); j++) {
                                                    helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(j));
                                                }
                                            }
                                        }

                                    }
                                }).start();

                                // An index from the extras that lies beyond the new list falls
                                // back to the first question. With 20 questions, number 25 becomes
                                // 0.
                                if (number < DataManager.Instance().KaoyanTestinfo.size()) {
                                    setData(number);

                                } else {
                                    number = 0;
                                    setData(number);
                                }

                                btn_title.setText("" + title);
                            }
                        }
                        // Closes the dialog on every onNext, whether or not the response was used.
                        DialogThridUtils.closeDialog(mDialog);

                    }
                });

    }

    /**
     * Draws the question at the given index into the views and refills quesInfo. It also sets the
     * explanation and restore panels, the answer text, the progress, collection label and ad, and
     * records the position. The parameter hides the field number. Option and title HTML is
     * rendered by HtmlSpanner on separate threads, guarded by setDataSeq.
     */
    public void setData(int number) {
        // Every text field is emptied first, so no text of the previous question remains while the
        // renders run.
        textview_answer_option_3_answer.setText("");
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        // This local KaoyanTestInfo hides the TestInfo field of the same name; this.mTestInfo is
        // needed below to reach the field.
        KaoyanTestInfo mTestInfo = DataManager.Instance().KaoyanTestinfo.get(number);
        // seq identifies this call. The render callbacks compare it with setDataSeq, so after two
        // quick calls only the second call's text lands.
        final int seq = ++setDataSeq;
        // MyAnswer is cleared here and rebuilt from keystate below, so the keystate flags are what
        // carries a selection from one visit to the next.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        Intent intent = getIntent();
        // title and parent_title are reread from the intent on every call. When the passed
        // TestInfo has a year, title becomes that year followed by 真题.
        title = intent.getStringExtra("title");
        parent_title = intent.getStringExtra("parent_title");
        if (!TextUtils.isEmpty(this.mTestInfo.year)) {
            title = this.mTestInfo.year + "真题";
        }
        // quesInfo is refilled for the shown question, so later favourite and wrong-answer calls
        // refer to it. wanswer stays empty until intoWrongBase grades.
        String userId = SPUtils.getPhone("phone", "");
        quesInfo.phone = userId;
        quesInfo.source_id = mTestInfo.id;
        quesInfo.question_id = mTestInfo.question_id;
        quesInfo.chapter_parent_id = mTestInfo.chapter_parent_id;
        quesInfo.chapter_parent_title = parent_title;
        quesInfo.chapter_id = mTestInfo.chapter_id;
        quesInfo.title = mTestInfo.title;
        quesInfo.chapter_title = title;
        quesInfo.platiform = "android";
        quesInfo.userfrom = "cet6";
        quesInfo.appid = "10301";

        quesInfo.ranswer = mTestInfo.answer;
        quesInfo.wanswer = "";

        // The options block runs only when q_options has entries; otherwise all four option texts
        // are cleared and their buttons hidden.
        if (mTestInfo.q_options != null && mTestInfo.q_options.size() > 0) {
            if (mTestInfo.q_options.size() > 0) {
                QuestionInfo item1 = mTestInfo.q_options.get(0);
                String textString = item1.value;
                // Every img src attribute gets the question-bank static base prepended, so an
                // image written as a.png points at a.png under that base when HtmlSpanner loads
                // it.
                String textStringT = textString.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/ncre/");
                final String fqa=textStringT;
                final HtmlSpanner htmlSpanner=new HtmlSpanner();
                // Rendering runs off the UI thread, and the result is posted back through
                // runOnUiThread because views may only change on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                       final Spannable  spannablet=  htmlSpanner.fromHtml(fqa);
                        KaoyanFavWrongBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The result is dropped if another setData started in the
                                // meantime.
                                if (seq == setDataSeq) title_question_title_a.setText(spannablet);
                            }
                        });
                    }
                }).start();
            }
            // Options B, C and D follow the same pattern for indices 1, 2 and 3, each only when
            // that many options exist.
            if (mTestInfo.q_options.size() > 1) {
                QuestionInfo item1 = mTestInfo.q_options.get(1);
                String textString = item1.value;
                String textStringT = textString.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/ncre/");
                final String fqa=textStringT;
               final HtmlSpanner htmlSpanner=new HtmlSpanner();
               new Thread(new Runnable() {
                   @Override
                   public void run() {
                       final Spannable  spannablet=  htmlSpanner.fromHtml(fqa);
                       KaoyanFavWrongBase.this.runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                               if (seq == setDataSeq) title_question_title_b.setText(spannablet);
                           }
                       });
                   }
               }).start();
            }
            if (mTestInfo.q_options.size() > 2) {
                QuestionInfo item1 = mTestInfo.q_options.get(2);
                String textString = item1.value;
                String textStringT = textString.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/ncre/");
                final String fqa=textStringT;
                final HtmlSpanner htmlSpanner=new HtmlSpanner();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable  spannablet=  htmlSpanner.fromHtml(fqa);
                        KaoyanFavWrongBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq == setDataSeq) title_question_title_c.setText(spannablet);
                            }
                        });
                    }
                }).start();
            }
            if (mTestInfo.q_options.size() > 3) {
                QuestionInfo item1 = mTestInfo.q_options.get(3);
                String textString = item1.value;
                String textStringT = textString.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/ncre/");
                final String fqa=textStringT;
                final HtmlSpanner htmlSpanner=new HtmlSpanner();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Spannable  spannablet=  htmlSpanner.fromHtml(fqa);
                        KaoyanFavWrongBase.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (seq == setDataSeq) title_question_title_d.setText(spannablet);
                            }
                        });
                    }
                }).start();
            }
            if (!TextUtils.isEmpty(mTestInfo.title)) {
                String stringFromHtml = mTestInfo.title;
                // String concatenation turns the Spanned into plain text, so the tags are removed
                // but no styling is kept. The HtmlSpanner render replaces this text later when the
                // type is set.
                title_question_title.setText("  " + Html.fromHtml(stringFromHtml));
            }
            // Book label showing the number alone, or with s_num appended when s_num is present;
            // the type block below sets it again.
            title_question_book_title.setText(mTestInfo.number);
            if (!TextUtils.isEmpty(mTestInfo.s_num)) {
                title_question_book_title.setText("——" + mTestInfo.number + "  第" + mTestInfo.s_num + "题");
            }
            // Rebuilds MyAnswer from keystate, prepending each selected key.
            for (QuestionInfo qInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                if (qInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

                }
            }
            if (mTestInfo.q_options.size() > 0) {

                if (null != mTestInfo.q_options && mTestInfo.q_options.size() > 0) {
                    if (mTestInfo.q_options.size() > 0) {
                        // The raw option value, HTML included, shows at once and is replaced when
                        // the background render for this seq arrives.
                        title_question_title_a.setText(mTestInfo.q_options.get(0).value);
                        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                            mTestInfo.q_options.get(0).keystate = true;
                        }
                    }
                    if (mTestInfo.q_options.size() > 1) {
                        title_question_title_b.setText(mTestInfo.q_options.get(1).value);
                        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                            mTestInfo.q_options.get(1).keystate = true;
                        }
                    }

                    if (mTestInfo.q_options.size() > 2) {
                        title_question_title_c.setText(mTestInfo.q_options.get(2).value);
                        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                            mTestInfo.q_options.get(2).keystate = true;
                        }
                    }
                    if (mTestInfo.q_options.size() > 3) {
                        title_question_title_d.setText(mTestInfo.q_options.get(3).value);
                        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                            mTestInfo.q_options.get(3).keystate = true;
                        }
                    }
                }

                // The button look follows keystate: white on the chosen background when selected,
                // orange on the normal background otherwise.
                if (mTestInfo.q_options.get(0).keystate) {
                    title_question_content_option_A.setTextColor(Color.WHITE);
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                }


            }
            if (mTestInfo.q_options.size() > 1) {

                if (mTestInfo.q_options.get(1).keystate) {
                    title_question_content_option_B.setTextColor(Color.WHITE);
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                }

            }

            if (mTestInfo.q_options.size() > 2) {

                if (mTestInfo.q_options.get(2).keystate) {
                    title_question_content_option_C.setTextColor(Color.WHITE);
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                }

            }

            if (mTestInfo.q_options.size() > 3) {

                if (mTestInfo.q_options.get(3).keystate) {
                    title_question_content_option_D.setTextColor(Color.WHITE);
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                } else {
                    title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                }


            }
            // All four buttons show whenever at least one option exists. Taps on a button beyond
            // the option count do nothing, because each handler checks the size.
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
        // ti is the short type label: 单选 for type 1, 多选 for type 2, and 分析 for any other non-empty
        // type, which also hides linearlayout_answer_option_1.
        String ti = "";
        // With an empty type the whole block is skipped, so neither the type label nor the
        // HtmlSpanner title render is set.
        if (!TextUtils.isEmpty(mTestInfo.type)) {
            linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            String info = "";
            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                info = mTestInfo.s_num + " ， " + mTestInfo.number + "(单选题) " + mTestInfo.title;
                ti = "单选";
            } else if ("2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                info = mTestInfo.s_num + " ， " + mTestInfo.number + "(多选题) " + mTestInfo.title;
                ti = "多选";
            } else {
                info = mTestInfo.s_num + " ， " + mTestInfo.number + "(分析题) " + mTestInfo.title;
                ti = "分析";
                linearlayout_answer_option_1.setVisibility(View.GONE);
            }


            SpannableString styledText = new SpannableString(info);
            int color = Color.parseColor("#FDBF0A");
            styledText.setSpan(new ForegroundColorSpan(color), (mTestInfo.s_num + " ， ").length(), (10 + mTestInfo.number.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The font is loaded from the package assets on every call.
            Typeface mtf = Typeface.createFromAsset(getAssets(),"fonts/SEGOEUI.TTF");
            title_question_title.setTypeface(mtf);
            String textString = mTestInfo.title;

            title_info_question_title.setText("" + ti);
            // The book label is hidden when number is empty. Otherwise it shows the number,
            // followed by 第 s_num 题 when s_num is present.
            if (TextUtils.isEmpty(mTestInfo.number)) {
                title_question_book_title.setVisibility(View.GONE);

            } else {
                title_question_book_title.setVisibility(View.VISIBLE);
                title_question_book_title.setText("——" + mTestInfo.number);
                if (!TextUtils.isEmpty(mTestInfo.s_num)) {
                    title_question_book_title.setText("——" + mTestInfo.number + "  第" + mTestInfo.s_num + "题");
                }

            }
            // Same image prefix rewrite and guarded background render as for the options, here
            // applied to the question title.
            String textStringT = textString.replace("<img src=\"", "<img src=\"http://www.exam-app.example/static/tiku/ncre/");
            final String finalQTitle=textStringT;
            final HtmlSpanner htmlSpanner=new HtmlSpanner();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Spannable  spannablet=  htmlSpanner.fromHtml(finalQTitle);
                    KaoyanFavWrongBase.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (seq == setDataSeq) title_question_title.setText(spannablet);
                        }
                    });
                }
            }).start();
        }

        // The explanation panel shows only for a non-empty explain. The default heading is 答案解析.
        // Each marker found is removed from the text and sets the heading; they are checked in
        // order, so the last one present wins. With both 【干扰排除】 and 【参考答案】 present, both are
        // removed and the heading is 参考答案.
        if (!TextUtils.isEmpty(mTestInfo.explain)) {
            String explain = mTestInfo.explain;

            String title = "答案解析";
            String content = "" + mTestInfo.explain;

            if (explain.contains("【干扰排除】")) {
                explain = explain.replace("【干扰排除】", "");
                content = "" + explain;
                title = "干扰排除";
            }

            if (explain.contains("【答案要点】")) {
                explain = explain.replace("【答案要点】", "");
                content = "" + explain;
                title = "答案要点";
            }

            if (explain.contains("【参考答案】")) {
                explain = explain.replace("【参考答案】", "");
                content = "" + explain;
                title = "参考答案";
            }


            ll_item_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain.setVisibility(View.VISIBLE);
            textview_answer_option_3_expain_title.setText("" + title);
            textview_answer_option_3_expain.setText(Html.fromHtml(content));
        } else {

            ll_item_answer_option_3_expain.setVisibility(View.GONE);
            textview_answer_option_3_expain.setVisibility(View.GONE);

        }
        // The restore panel works the same way, with a default heading of 大纲还原 and the single
        // marker 【题目分析】.
        if (!TextUtils.isEmpty(mTestInfo.restore)) {
            String restore = mTestInfo.restore;
            String title = "大纲还原";
            String content = "" + mTestInfo.restore;

            if (restore.contains("【题目分析】")) {
                restore = restore.replace("【题目分析】", "");
                content = "" + restore;
                title = "题目分析";
            }

            ll_item_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc.setVisibility(View.VISIBLE);
            textview_answer_option_3_reduc_title.setText("" + title);
            textview_answer_option_3_reduc.setText(Html.fromHtml(content));
        } else {

            ll_item_answer_option_3_reduc.setVisibility(View.GONE);
            textview_answer_option_3_reduc.setVisibility(View.GONE);
        }
        // MyAnswer is rebuilt once more after the explain and restore steps, again by prepending.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (null != DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

            for (QuestionInfo qInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                if (qInfo.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = qInfo.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

                }
            }
        }
        // Only the answer text is filled here; the visibility of the answer panel stays as the
        // callers leave it.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer)) {

            String aswerTxt = TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer) ?
                    " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”" :
                    " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer + "</font>”";
            textview_answer_option_3_answer.setText(Html.fromHtml(aswerTxt));
        }
        // A non-empty KaoyanBasetitle replaces the question's subject_name before it is shown.
        if (!TextUtils.isEmpty(DataManager.Instance().KaoyanBasetitle)) {
            DataManager.Instance().KaoyanTestinfo.get(number).subject_name = DataManager.Instance().KaoyanBasetitle;
        }


        // The progress label is 1-based: index 4 in a list of 20 shows the subject name followed
        // by 5/20.
        tv_kaoyan_kefu.setText(DataManager.Instance().KaoyanTestinfo.get(number).subject_name + " " + (number + 1) + "/" + DataManager.Instance().KaoyanTestinfo.size());
        // Collection label taken from the per-id flag, where 2 means collected.
        int bg = ConfigManager.Instance(mContext).loadInt(DataManager.Instance().KaoyanTestinfo.get(number).id);
        if (bg == 2) {
            title_question_content_option_shoucang.setText("已收藏");
        } else {
            title_question_content_option_shoucang.setText("添加收藏");
        }
        // Saves the current index under appid, chapter_id and chapter_parent_id joined, without
        // the date prefix used by the unlock key.
        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).appid + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id, number);
        // Ad rotation: with three ads the index runs 0, 1, 2, 0 as questions change.
        // myRecoAdClassList must not be empty.
        adClassIndex++;
        if (adClassIndex >= DataManager.Instance().myRecoAdClassList.size()) {
            adClassIndex = 0;
        }
        // Marks the question read in memory; getFragmentDate carries this flag over when it
        // refetches.
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
        String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;

        ad_class_image.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.get().load(imgurl).into(ad_class_image);
        ad_class_title.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).title);
        ad_class_ad.setText(DataManager.Instance().myRecoAdClassList.get(adClassIndex).share_subtitle);

        //记录最新的章节
        ConfigManager.Instance(mContext).putInt(intent.getStringExtra("title"), number);
        // Records the last chapter title and its index under that title. onCreate compares
        // ZuiXinZhuanJie with the incoming title to decide whether to reuse the list.
        ConfigManager.Instance(mContext).putString("ZuiXinZhuanJie", intent.getStringExtra("title"));

        // media_url must be non-null here; any value containing http shows the video section.
        if (mTestInfo.media_url.contains("http")) {
            ll_item_answer_option_4_class.setVisibility(View.VISIBLE);
            media_url = mTestInfo.media_url;
        } else {
            ll_item_answer_option_4_class.setVisibility(View.GONE);
            media_url = "";
        }

    }

    /**
     * Grades the current selection. MyAnswer is rebuilt by appending keys in option order, then
     * compared with the answer minus commas. Answer A,C against selected A and C gives AC equals
     * AC, so is_wrong is 2. Selecting only A gives is_wrong 1 and a server wrong record. An empty
     * selection saves nothing.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (null != DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

            for (QuestionInfo qInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {

                if (qInfo.keystate) {
                    // Appending yields the keys in option order, which lines them up with the
                    // comma-stripped answer string.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + qInfo.key;

                }
            }
        }

        if (helper == null) {
            helper = new ZDBHelper(KaoyanFavWrongBase.this);
        }
        // answer must be non-null here.
        String answer = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(answer)) {
            // Correct answers are saved locally too, with is_wrong 2.
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }

        // wanswer becomes part of the addQeWrong payload.
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;

        // The server record is sent for a non-empty selection that differs from the answer, once
        // per run of this method.
        if (!TextUtils.isEmpty(quesInfo.wanswer) && !quesInfo.wanswer.equals(answer)) {
            addQeWrong();
        }
        DataManager.Instance().KaoyanTestinfo.get(number).isread = 1;
    }

    /**
     * Opens CourseDetailActivity for the ad entry at adClassIndex, with a tracking record and
     * source extras. FLAG_ACTIVITY_NEW_TASK is set on the intent.
     */
    private void toClassDetils() {
        Intent i = new Intent(mContext, CourseDetailActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UserCountInfo userTrackLog = new UserCountInfo();
        userTrackLog.from_page_code = "KaoyanYearBase";
        userTrackLog.from_page_name = "心理学考研做题详情";
        userTrackLog.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_0";
        userTrackLog.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
        i.putExtra(UserCountInfo.TYPE_USER, userTrackLog);
        i.putExtra("from_page_code", "KaoyanYearBase");
        i.putExtra("from_position_code", "ListView" + number);
        // Passes the same ad entry the screen is currently showing.
        i.putExtra("cetLevelInfo", DataManager.Instance().myRecoAdClassList.get(adClassIndex));
        mContext.startActivity(i);
    }

    /**
     * Reports a share outcome for the current question's appid, chapter_id and chapter_parent_id,
     * with the user phone taken from quesInfo. The response body is not used.
     */
    private void addUserShareRecord(final String is_success) {
        ServiceFactory.createService("http://www.exam-app.example/", ReviewsService.class)
                .userShareRecord("cet6", quesInfo.phone
                                 , DataManager.Instance().KaoyanTestinfo.get(number).appid
                                 , DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                 , DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id
                                 , is_success, "cet6", "android")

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

    /**
     * Sends the favourite for the question held in quesInfo. A 200 result shows a second toast,
     * after the one the click handler already showed.
     */
    private void addQeFav() {
        ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
                .addQeFav(quesInfo.phone, quesInfo.source_id
                          , quesInfo.question_id, quesInfo.chapter_parent_id
                          , quesInfo.chapter_parent_title, quesInfo.chapter_id
                          , quesInfo.chapter_title, quesInfo.title, quesInfo.appid)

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

    /**
     * Sends the wrong-answer record with the correct answer in ranswer and the user's selection in
     * wanswer; a 200 result shows a toast.
     */
    private void addQeWrong() {
        ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
                .addQeWrong(quesInfo.phone, quesInfo.source_id, quesInfo.question_id, quesInfo.chapter_parent_id
                            , quesInfo.chapter_parent_title, quesInfo.chapter_id, quesInfo.chapter_title
                            , quesInfo.title, quesInfo.ranswer, quesInfo.wanswer, quesInfo.platiform
                            , quesInfo.userfrom, quesInfo.appid)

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


    /**
     * Cancels the favourite identified by phone, question_id, chapter_parent_id, chapter_id and
     * appid from quesInfo; a 200 result shows a toast.
     */
    private void cancelQeFav() {
        ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
                .cancelQeFav(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)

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

    /**
     * Uses the same request shape as cancelQeFav, but for the wrong-answer record.
     */
    private void cancelQeWrong() {
        ServiceFactory.createService("http://api.exam-app.example/", ReviewsService.class)
                .cancelQeWrong(quesInfo.phone, quesInfo.question_id, quesInfo.chapter_parent_id, quesInfo.chapter_id, quesInfo.appid)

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

    /**
     * BitmapDrawable that draws an extra bitmap over its own image.
     */
    public class URLDrawable extends BitmapDrawable {
        // 额外绘制在左上角的位图
        public Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            // The drawable's own image is painted first, so the extra bitmap lands on top; with
            // the field null, only the base image appears.
            super.draw(canvas);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }


}
