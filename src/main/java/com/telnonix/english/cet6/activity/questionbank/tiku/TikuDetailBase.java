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

/**
 * Holds the view references and per-question state for the question detail screen, and the handler
 * that runs social shares. A completed share toggles the answer and explanation panel and marks
 * the current question as shared.
 */
public class TikuDetailBase extends BasisActivity {

    /**
     * Starts empty rather than null, so string use before it is set does not throw.
     */
    String title = "";

    String curPosition = "";

    // 课程的ID
    String gpid;
    // 标题ID
    String weid;
    // 播放地址
    String media_url = "";

    String libraryid;
    String today;
    ZDBHelper helper;
    private Context mContext;

    TextView TextView_title;
    TextView title_question_book_title;
    TextView title_question_book_title_html;

    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;

    // 分享内容
    String shareurl = "";
    /**
     * Share fields start as empty strings, so share params built before they are filled get ""
     * rather than null.
     */
    String sharetext = "";
    String sharetitle = "";
    String shareimg = "";

    // 当前问题数
    int curQuestion = 0;

    // 判断是否要跳转到广告的页面
    int adClassIndex = 0;

    // 当前问题ID
    int number = 0;

    String vipid = "16";

    // 判断是否已经购买
    String is_buy = "0";

    LinearLayout image_scale_rll;

    String testTitle = "";

    MixtureTextView title_question_title;
    ImageView title_question_title_img;
    ImageView title_question_title_expain;
    LinearLayout linearlayout_shangxia;

    // 问题
    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;
    // 控制问题的选择id
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    // 问题E
    LinearLayout ll_question_content_option_E;

    // 答案的部分************************************************
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_vipinfo;

    Button title_question_content_option_tijiao;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_share;

    LinearLayout ll_answer_option_3_reduc;
    LinearLayout ll_answer_option_3_answer;
    TextView textview_answer_option_3_answer;
    LinearLayout ll_item_answer_option_3_class;
    LinearLayout ll_item_answer_option_3_expain;
    TextView textview_answer_option_3_expain_title;
    TextView textview_answer_option_3_expain_html;
    LinearLayout relativelayout_answer_and_expain;

    LinearLayout linearlayout_answer_option_1;

    // 支付小课堂的广告
    ImageView ad_class_image;

    /**
     * Question list for this screen; it stays null until assigned.
     */
    ArrayList<QuestionInfo> mQuestionInfo;
    TestInfo mTestInfo;


    Dialog mDialog;
    MixtureTextView title_question_title_fenxi;
    MixtureTextView title_question_title_fenxi2;

    LinearLayout ll_item_answer_option_4_class;
    MixtureTextView title_question_title_cai1_num;

    Button btn_title_delete;

    private SubjectivePagezheng subjective_page;

    RelativeLayout title_question_content_relativelayout;

    Button btn_title_vip;

    PopupWindow popupWindow;

    TextView title_question_page_title;

    TextView tv_num;

    // 屏幕的宽度
    int screenwidth;

    TextView tv_type;
    TextView title_info_question_title;

    ScrollView my_ScrollView;
    // 切换上一题和当亲的
    Button btn_title_left;
    Button btn_title_right;

    Button btn_title;
    /**
     * Touch positions used for swipe tracking; the current-position fields start at -1 before any
     * move is seen.
     */
    private float mPosX;
    private float mPosY;
    /**
     * -1 means no move has been recorded yet.
     */
    private float mCurPosX = -1, mCurPosY = -1;
    boolean move = false;
    Handler handler = new Handler();
    /**
     * Vertical pixel offset the runnable scrolls to; the horizontal offset is always 0.
     */
    int HIGH_SCROLL = 800;
    CardRecyclerViewAdapter mAdapter;
    LinearLayout ll_start_to_do;
    Button btn_start_to_do;
    RecyclerView recycleview_layout;


    ImageView ig_kaoyan_left;
    TextView tv_kaoyan_left;

    ImageView ig_kaoyan_right;
    TextView tv_kaoyan_right;

    TextView tv_kaoyan_kefu;
    LinearLayout ll_kaoyan_kefu;

    // 跳转发送过来的跳转id
    String pid;

    // 开通提示的时间
    String endvip;

    /**
     * Created up front so the field is never null before question data arrives.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    // 滚动到 HIGH_SCROLL 的位置
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };

    ImageView ad_class_image_4;
    int freeNumber = 1;
    int wrongNumber = 1;


    /**
     * Share dispatcher keyed by msg.what: 1 QZone, 2 QQ, 3 WeChat Moments, 4 WeChat, 5 Sina Weibo.
     * Other values do nothing. The Handler is created with the activity, so messages run on that
     * thread's looper.
     */
    final Handler handlerImageSpan = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1:

                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setText(sharetext);
                    sp.setTitleUrl(shareurl); // 标题的超链接
                    sp.setTitle(sharetitle);
                    sp.setImageUrl(shareimg);
                    sp.setSite("shareurl");
                    sp.setSiteUrl(shareurl);
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(new PlatformActionListener() {
                        // Errors are ignored: no share record is sent and no flag is stored, so a
                        // failed share does not open the answer.
                        public void onError(Platform arg0, int arg1, Throwable arg2) {
                            // 回调信息，可以在这里打印
                        }

                        // A finished share flips the answer panel: if it is visible it is hidden
                        // and the explanation button goes back to the normal colour, otherwise it
                        // is shown and that button turns orange. Two completed shares in a row
                        // therefore end with the panel closed.
                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                            if ((ll_answer_option_3_reduc.getVisibility()) == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                // In this QZone branch the answer row is shown whatever the
                                // question type. The other four platforms show it only for type
                                // "1".
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                                showAswerSelect(true);
                            }
                            // 用户分享记录
                            addUserShareRecord("1");
                            // The key joins today, appid, chapter_id and chapter_parent_id as
                            // plain strings with no separator. For example, appid "5", chapter_id
                            // "12" and chapter_parent_id "3" give today followed by "5123".
                            // Because today leads the key, the flag is kept separately for each
                            // value of today. number must be a valid index into KaoyanTestinfo
                            // when the callback arrives, or get() throws.
                            String key = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            // Only a completed share writes this flag. Cancel and error leave it
                            // unset.
                            ConfigManager.Instance(mContext).putInt(key, 1);

                        }

                        // A cancel is recorded as "0" and a completion as "1". A failure is not
                        // recorded at all.
                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });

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
                    // The variable keeps the name qzone, but from here it holds the QQ platform.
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


                case 5:

                    // 微博单独处理 处理图片
                    String path = "";
                    File saveFile = null;
                    // Uses external storage when it is mounted and otherwise falls back to the
                    // data directory. Both branches build the same knapp/cet6/audio chain under
                    // their root.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        path = Environment.getExternalStorageDirectory().toString() + "/knapp";
                        saveFile = new File(path);
                        // File.mkdir creates a single level and fails if the parent is missing, so
                        // each directory is created in order: knapp, then cet6, then audio.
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

                        // Same three-level creation as above, rooted at the data directory.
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

                    // The image path always ends in icon.png inside the audio directory. This
                    // method does not write that file; it only passes the path to the share.
                    path = path + "/icon.png";
                    saveFile = new File(path);
                    if (!saveFile.exists()) {
                        saveFile.delete();
                    }


                    Platform.ShareParams sp_1 = new Platform.ShareParams();
                    sp_1.setImageUrl(shareimg);
                    sp_1.setImagePath(path);
                    // Weibo gets no title or link field here, so the share URL is carried only at
                    // the end of the text.
                    sp_1.setText("#考研# @样例学堂 @样例讲师 我正在用样例学堂考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀：" + shareurl);

                    Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
                    wb.setPlatformActionListener(new PlatformActionListener() {
                        // Same panel toggle, type "1" rule and daily flag as the other platforms.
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
                    wb.share(sp_1);

                    break;
            }
        }
    };

    TextView tv_sum_num;


}
