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

/**
 * Base screen for question detail pages. It holds the view references, per-question state and the
 * share handler. The share callbacks read KaoyanTestinfo at index number, so that list and index
 * must stay in step with the question on screen.
 */
public class TikuOptDetailBase extends BasisActivity {

    /**
     * All share fields start as empty strings. A share sent before they are filled carries empty
     * text, title, image and link.
     */
    String shareurl = "";
    String sharetext = "";
    String sharetitle = "";

    String shareimg = "";
    Dialog mDialog;
    private Context mContext;


    ScrollView my_ScrollView;

    TextView TextView_title;


    TextView title_question_page_title;
    LinearLayout linearlayout_answer_option_1;
    LinearLayout relativelayout_answer_and_expain;
    LinearLayout ll_question_content_option_E;
    LinearLayout ll_item_answer_option_3_expain;
    LinearLayout ll_item_answer_option_3_class;

    LinearLayout ll_item_answer_option_4_class;
    LinearLayout ll_answer_option_3_reduc;
    LinearLayout ll_kaoyan_kefu;
    TextView textview_answer_option_3_answer;
    Button title_question_content_option_vipinfo, title_question_content_option_tijiao, title_question_content_option_expain,
            title_question_content_option_shoucang, title_question_content_option_answer, title_question_content_option_share;
    Button title_question_content_option_A, title_question_content_option_B,
            title_question_content_option_C, title_question_content_option_D,
            title_question_content_option_E;

    RelativeLayout title_question_content_relativelayout;
    MixtureTextView title_question_title, title_question_title_fenxi, title_question_title_fenxi2;
    ImageView title_question_title_img, title_question_title_expain;

    ImageView ig_kaoyan_left, ig_kaoyan_right, ad_class_image, ad_class_image_4;
    TextView textview_answer_option_3_expain_title, textview_answer_option_3_expain_html, tv_kaoyan_left, tv_kaoyan_right,
            tv_kaoyan_kefu, title_question_book_title_html, title_question_book_title, title_info_question_title;
    Button btn_title, btn_title_vip, btn_start_to_do, btn_title_left, btn_title_right, btn_title_delete;
    LinearLayout ll_start_to_do, linearlayout_shangxia, ll_answer_option_3_answer, image_scale_rll;

    ZDBHelper helper;
    TestInfo mTestInfo;
    ArrayList<QuestionInfo> mQuestionInfo;
    String type = "";
    RecyclerView recycleview_layout;
    CardRecyclerViewAdapter mAdapter;
    PopupWindow popupWindow;
    String media_url = "";

    /**
     * Page counting starts at 1, while index and curQuestion start at 0.
     */
    int curPage = 1;
    int index = 0;
    int curQuestion = 0;
    int adClassIndex = 0;
    TextView tv_sum_num, tv_num, tv_type;
    String today;
    int number = 0;
    String endvip;
    String vipid = "16";
    String is_buy = "0";
    int screenwidth;
    TextPage title_question_title_e, title_question_title_d, title_question_title_c, title_question_title_b,
            title_question_title_a;


    private SubjectivePagezheng subjective_page;

    private float mPosX, mPosY, mCurPosX = -1.0F, mCurPosY = -1.0F;
    boolean move;


    /**
     * Created with the activity, so posted runnables run on the thread that built it.
     */
    Handler handler = new Handler();
    /**
     * Vertical scroll target in pixels for the runnable below. It is not scaled by screen density,
     * so the same value covers less of a high-density screen.
     */
    int HIGH_SCROLL = 800; //这是要滚动的实际坐标 自己按照测试调试 随意试用
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    MixtureTextView title_question_title_cai1_num;
    private Animation myAnimation_Translate_left;
    private Animation myAnimation_Translate_right;

    /**
     * Posted through handler to scroll my_ScrollView down to HIGH_SCROLL pixels. The view must
     * already be bound when it runs. ScrollView limits the target to its scrollable range, so
     * shorter content stops at the bottom.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };


    int freeNumber = 1;
    int wrongNumber = 1;


    // Shares the question to QZone (1), QQ (2), WeChat Moments (3), WeChat (4) or Sina Weibo (5)
    @SuppressLint("HandlerLeak")
    final Handler handlerImageSpan = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message starts one share, chosen by msg.what. Values outside 1 to 5 fall
            // through the switch and do nothing. The handler is an anonymous inner class, so it
            // keeps a reference to the activity for as long as messages are queued. That reference
            // is what the lint suppression above covers.
            switch (msg.what) {
                case 1:
                    // QZone and QQ receive the same text, title, image URL and links. Only the
                    // platform differs.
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

                        public void onComplete(Platform arg0, int arg1, HashMap arg2) {
                            // A completed share flips the explanation panel. If the panel is
                            // already open, it and the answer row are closed and both buttons go
                            // back to the normal text colour. Otherwise the panel opens with the
                            // explanation button in orange. A share completing while the panel is
                            // open therefore hides it.
                            if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                                ll_answer_option_3_reduc.setVisibility(View.GONE);
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                showAswerSelect(false);
                            } else {
                                // In the QZone branch the answer row opens together with the panel
                                // whatever the entry type is.
                                ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                                title_question_content_option_answer.setTextColor(getResources().getColor(
                                        R.color.fragment_text));
                                title_question_content_option_expain.setTextColor(getResources().getColor(
                                        R.color.orange));
                                showAswerSelect(true);
                            }
                            // Completion records "1" and cancel records "0". An error records
                            // nothing and leaves the panel as it was.
                            addUserShareRecord("1");
                            // The key is the plain concatenation of today and three fields of the
                            // current entry. For example, appid "5", chapter_id "12" and
                            // chapter_parent_id "3" give today followed by "5123". Storing 1 under
                            // it records a completed share for that key. If today is null, Java
                            // turns it into the text "null" at the front. number must be a valid
                            // index into KaoyanTestinfo when the callback fires, or get() throws
                            // IndexOutOfBoundsException.
                            String key_share = today + DataManager.Instance().KaoyanTestinfo.get(number).appid
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id
                                    + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                            // mContext must be set before any share completes, since the
                            // completion path hands it to ConfigManager.
                            ConfigManager.Instance(mContext).putInt(key_share, 1);
                        }

                        public void onCancel(Platform arg0, int arg1) {
                            addUserShareRecord("0");
                        }
                    });

                    qzone.share(sp);
                    break;
                case 2:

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
                                // For QQ, WeChat and Sina Weibo, the answer row opens only for
                                // entries whose type is "1". Any other type, including null, opens
                                // the explanation alone.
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

                    Platform.ShareParams sp3 = new Platform.ShareParams();
                    Bitmap iconweixin = BitmapFactory.decodeResource(getResources(),
                            R.id.icon);
                    // The WeChat shares use the webpage type, so the link goes through setUrl.
                    // QZone and QQ take it through setTitleUrl and setSiteUrl instead.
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
                    // Same completion and cancel handling as QQ. Only the share parameters and
                    // platform differ.
                    weixinpv.share(sp3);
                    break;
                case 4:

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

                    String dir;
                    if (Environment.getExternalStorageState()
                            .equals(Environment.MEDIA_MOUNTED)) {
                        dir = Environment.getExternalStorageDirectory()
                                .toString() + "/knapp";
                        // mkdir creates only the last level of a path, so knapp must exist before
                        // cet6 and cet6 before audio. That is why the three steps run in this
                        // order. A failed mkdir returns false and the share still goes ahead with
                        // the computed path.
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
                        // With no mounted external storage, the same knapp/cet6/audio tree is
                        // built under the data directory instead.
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
                    // dir ends at the audio folder here. The image path is that folder plus
                    // icon.png, and dir is reused to hold the full file path. Nothing in this
                    // handler writes the file itself.
                    String iconfile = dir + "/" + "icon.png";
                    File iconFile = new File(iconfile);
                    if (!iconFile.exists()) {
                        iconFile.delete();
                    }
                    dir = iconfile;


                    Platform.ShareParams sp5 = new Platform.ShareParams();
                    sp5.setImageUrl(shareimg);
                    // Sina Weibo gets both the remote image URL and the local path built above.
                    sp5.setImagePath(dir);
                    // Sina Weibo gets a fixed text with shareurl appended at the end. sharetext
                    // and sharetitle are not used for this platform.
                    sp5.setText("#考研# @示例考研 @考研政治示例老师 我正在用示例考研数学听课刷题，真题，模似题，免费课，全程班应有尽有……，请猛缀："
                            + shareurl);
                    // The listener is attached before share() so completion and cancel reach this
                    // screen. Unlike the other branches, its callbacks keep their parameter names.
                    Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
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

}
