/*
 * Shows one word card at a time from the shared word list in DataManager, and lets the user move
 * through it with horizontal flings, rate each word and hear how it is pronounced. The field index
 * is the single cursor into that list: setView draws the word at index, the handler changes index
 * only 300 ms after a slide-out animation starts, and the slide-in methods then play the new
 * word's audio. Each of the three option rows stores a code of 0, 1 or 7 in the word's isGet and
 * sends it to the server with WordStudyRequest. After DataManager's translateTime it posts message
 * 6, which moves forward the same way a rightward fling does. Once index has moved past the last
 * word, the next forward move shows a dialog that leads to WordExerciseActivity or
 * WordTestActivity and closes this screen.
 */
package com.telnonix.english.cet6.activity.recitewords;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.StatusBarUtils;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.adapter.questionbank.PrefixDetailSubAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.Word;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.util.GestureUtils;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.protocol.WordStudyDataRequest;
import com.telnonix.english.cet6.protocol.WordStudyDataResponse;
import com.telnonix.english.cet6.protocol.WordStudyRequest;
import com.telnonix.english.cet6.providers.DownloadManager;
import com.telnonix.english.cet6.providers.downloads.DownloadService;
import com.telnonix.english.cet6.util.DownAudio;
import com.telnonix.english.cet6.util.Player;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

public class WordStudyActivity extends BasisActivity {

    private static final String TAG = WordStudyActivity.class.getName();
    private LinearLayout title_base_linearlayout1;
    private Button btn_title_left;
    private Button btn_title_right;
    private Button tv_title_name;
    public LinearLayout ll_select;
    private LinearLayout ll_word;
    private LinearLayout ll_ciyi;
    private LinearLayout ll_content;
    private LinearLayout ll_cigen;
    private LinearLayout ll_liju;
    private LinearLayout ll_shiyi;
    private LinearLayout ll_buyongbei;
    private LinearLayout ll_bushuxi;
    private LinearLayout ll_meijianguo;
    private TextView tv_word;
    private TextView tv_ciyi;
    private TextView tv_cegen;
    private TextView tv_liju;
    private TextView tv_liju_zh;
    private ImageView riv_buyongbei;
    private ImageView riv_bushuxi;
    private ImageView riv_meijianguo;

    private DownAudio downAudio;
    private WordCard wordCard;
    public ListView test_listA;
    public PrefixDetailSubAdapter testAdapterA;
    private Button backButton;

    private TextView testTitleTextView;
    private TextPage tp_title;
    private TextPage tp_text;
    private TextPage tp_comment;
    private TextPageSelectTextCallBack tpstCallBack;
    /**
     * Rating last chosen with one of the three option rows: 0, 1 or 7. These are the same codes
     * setView checks in Word.isGet to decide which option to highlight.
     */
    private int isGet = 0;

    private ImageView ri_image;
    private CustomDialog wettingDialog;
    String strYear;
    String year = "";
    String title2 = "";
    String root = "";

    /**
     * Cursor into DataManager.Instance().listWordInfo. Case 1 of the handler raises it at most to
     * the list size, which means the user has moved past the last word. An empty list makes
     * doResult set it to -1 before showing the end dialog.
     */
    int index = 0;
    int mindex = 0;
    int prefixIndex = 0;

    private TextView tv_yingbiao;
    private Animation myAnimation_Translate_From_left;
    private Animation myAnimation_Translate_To_left;
    private Animation myAnimation_Translate_From_right;
    private Animation myAnimation_Translate_To_right;
    private Animation lefinAnimation;
    private Animation leftoutAnimation;
    private Animation rightinAnimation;
    private Animation rightoutAnimation;
    private int curView = 0;
    private GestureDetector gestureDetector; // 用户滑屏
    private GestureUtils.Screen screen;

    /**
     * Direction codes for doResult. RIGHT comes from a rightward fling and moves to the next word;
     * LEFT comes from a leftward fling and moves to the previous one.
     */
    final int RIGHT = 0;
    final int LEFT = 1;

    GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Distance travelled from the start to the end of the fling. Whichever axis has the
            // larger distance decides whether the fling counts as horizontal or vertical.
            float x = e2.getX() - e1.getX();
            float y = e2.getY() - e1.getY();

            // A fling must travel more than a fifth of the screen along its axis to count, e.g.
            // 216 px on a 1080-px-wide screen.
            float xPix = screen.widthPixels / 5;
            float yPix = screen.heightPixels / 5;


            // Ties go to the horizontal branch. Example on a 1080-px-wide screen: x = 300 and y =
            // -100 passes the 216 px threshold, and because x is positive it calls
            // doResult(RIGHT), which moves to the next word.
            if (Math.abs(x) >= Math.abs(y)) {
                if (x > xPix || x < -xPix) {

                    if (x > 0) {
                        doResult(RIGHT);
                    } else if (x <= 0) {
                        doResult(LEFT);
                    }
                }
            } else {

                // Vertical flings past the threshold are recognised but set off nothing.
                if (y > yPix || y < -yPix) {

                    if (y > 0) {
                    } else if (y <= 0) {
                    }
                }

            }
            // Reports every fling as handled, whether or not it moved the card.
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) { // 触屏
            return true;
        }

    };
    private DownloadManager mDownloadManager;
    private int mTotalBytesColumnId;
    private int mCurrentBytesColumnId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_detail);
        StatusBarUtils.setTranslucentStatus(this);
        // Read from the launching intent with a default of 0. The cursor that setView and the
        // handler use is index, which starts at 0.
        mindex = getIntent().getIntExtra("index", 0);
        findView();
        // Slides the card from its place one full width to the right, over translateTime.
        // AnimationFromLeft uses it as the exit for a forward move.
        myAnimation_Translate_From_left = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        myAnimation_Translate_From_left.setDuration(DataManager.Instance().translateTime);//设置动画持续时间
        myAnimation_Translate_From_left.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));

        // Slides the card in from one width to the left back to its place. AnimationToRight uses
        // it as the entrance of the next word.
        myAnimation_Translate_To_right = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        myAnimation_Translate_To_right.setDuration(DataManager.Instance().translateTime);//设置动画持续时间
        myAnimation_Translate_To_right.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));

        // Same path as the entrance above, but with a fixed 300 ms duration. AnimationToLeft uses
        // it when stepping back to the previous word.
        myAnimation_Translate_To_left = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        myAnimation_Translate_To_left.setDuration(300);//设置动画持续时间
        myAnimation_Translate_To_left.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));

        // Slides the card from its place one width to the left, as the exit for a backward move.
        myAnimation_Translate_From_right = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        myAnimation_Translate_From_right.setDuration(300);//设置动画持续时间
        myAnimation_Translate_From_right.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));


        // The detector and the screen size must both be ready before the first touch, because
        // onFling reads screen to work out its thresholds.
        gestureDetector = new GestureDetector(this, onGestureListener);
        screen = GestureUtils.getScreenPix(this);
        // Draws the word at index 0, with no animation or audio.
        setView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so flings that start
        // on clickable children never reach the detector.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Starts the forward exit animation. Message 1, posted 300 ms later, moves index forward,
     * redraws the card and slides the new word in.
     */
    public void AnimationFromLeft() {
        ll_select.startAnimation(myAnimation_Translate_From_left);
        Message message = new Message();
        message.what = 1;
        handler.sendMessageDelayed(message, 300);
    }

    /**
     * Entrance for a forward move. It returns without animating once index has reached the list
     * size, which happens after message 1 steps past the last word. Otherwise it slides the card
     * in and plays the word's audio.
     */
    public void AnimationToRight() {
        if (index >= DataManager.Instance().listWordInfo.size())
            return;
        ll_select.startAnimation(myAnimation_Translate_To_right);
        if (index < DataManager.Instance().listWordInfo.size()) {
            // Two sources are used: DownAudio fetches the word's guobiaoaudio into a file named
            // after the word plus .mp3, and Player streams a dictionary voice URL built from the
            // word text.
            downAudio = new DownAudio(this, DataManager.Instance().listWordInfo.get(index).guobiaoaudio, DataManager.Instance().listWordInfo.get(index).body + ".mp3");
            downAudio.startDownLoadAudio();
            new Player(this, null).playUrl("https://dict.youdao.com/dictvoice?audio=" + DataManager.Instance().listWordInfo.get(index).body + "&type=1");
        }
    }

    /**
     * Entrance for a backward move. Unlike AnimationToRight it always animates; only the audio
     * part checks that index is in range.
     */
    public void AnimationToLeft() {
        ll_select.startAnimation(myAnimation_Translate_To_left);
        if (index < DataManager.Instance().listWordInfo.size()) {
            downAudio = new DownAudio(this, DataManager.Instance().listWordInfo.get(index).guobiaoaudio, DataManager.Instance().listWordInfo.get(index).body + ".mp3");
            downAudio.startDownLoadAudio();
            new Player(this, null).playUrl("https://dict.youdao.com/dictvoice?audio=" + DataManager.Instance().listWordInfo.get(index).body + "&type=1");
        }
    }

    /**
     * Exit for a backward move. Message 2, posted 300 ms later, steps index back and redraws the
     * card.
     */
    public void AnimationFromRight() {
        ll_select.startAnimation(myAnimation_Translate_From_right);
        Message message = new Message();
        message.what = 2;
        handler.sendMessageDelayed(message, 300);
    }

    /**
     * Called by both fling directions and by message 6. RIGHT moves forward while index is below
     * the list size; once index equals the size, it pins index to the last word and offers the
     * practice and test screens.
     */
    public void doResult(int type) {
        switch (type) {
            case RIGHT:
                if (index < DataManager.Instance().listWordInfo.size()) {
                    AnimationFromLeft();
                } else {
                    // Pins index back to the last word, so it matches the card still on screen,
                    // since setView drew nothing at the size. With an empty list this gives -1.
                    index = DataManager.Instance().listWordInfo.size() - 1;
                    // Cancel opens WordExerciseActivity and confirm opens WordTestActivity. Both
                    // finish this activity, so it leaves the back stack.
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(WordStudyActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                            .setCustomImage(R.drawable.teacher_long)
                            .setTitleText("您已学习10个单词")
                            .setContentText("接下来你可以进入练习模式或者测试模式!")
                            .setCancelText("练习模式")
                            .setConfirmText("测试模式")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    Intent intent = new Intent();
                                    intent.setClass(WordStudyActivity.this, WordExerciseActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    Intent intent = new Intent();
                                    intent.setClass(WordStudyActivity.this, WordTestActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                    sweetAlertDialog.show();
                }

                break;
            case LEFT:
                // Both branches animate, so a leftward fling on the first word still plays the
                // slide-out and slide-in. The handler keeps index at 0 in that case.
                if (index > 0) {
                    AnimationFromRight();
                } else {
                    index = 0;
                    AnimationFromRight();
                }
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_title, menu);
        return true;
    }

    private void startDownloadService() {
        Intent intent = new Intent();
        intent.setClass(WordStudyActivity.this, DownloadService.class);
        startService(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String imageUrl = ConfigManager.Instance(this).loadString("adimg");
        if (imageUrl.contains("http://")) {
            ri_image.setScaleType(ImageView.ScaleType.FIT_XY);
            ri_image.setImageResource(R.drawable.cet63);
            Picasso.get().load(imageUrl).into(ri_image);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void findView() {

        testTitleTextView = findViewById(R.id.btn_title);
        btn_title_left = findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setBackgroundResource(R.drawable.back);
        btn_title_right = findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share_white);
        tv_title_name = findViewById(R.id.tv_title_name);
        wordCard = findViewById(R.id.title_base_wordcard);
        tp_title = findViewById(R.id.tp_title);
        tp_text = findViewById(R.id.tp_text);
        tp_comment = findViewById(R.id.tp_comment);
        tv_word = findViewById(R.id.tv_word);
        tv_ciyi = findViewById(R.id.tv_ciyi);
        tv_cegen = findViewById(R.id.tv_cegen);
        tv_liju = findViewById(R.id.tv_liju);
        tv_liju_zh = findViewById(R.id.tv_liju_zh);
        tv_yingbiao = findViewById(R.id.tv_yingbiao);
        btn_title_left = findViewById(R.id.btn_title_left);
        btn_title_right = findViewById(R.id.btn_title_right);

        test_listA = (ListView) findViewById(R.id.test_listA);
        ll_select = findViewById(R.id.ll_select);
        ll_word = findViewById(R.id.ll_word);
        ll_ciyi = findViewById(R.id.ll_ciyi);
        ll_content = findViewById(R.id.ll_content);
        ll_cigen = findViewById(R.id.ll_cigen);
        // The root-word block starts hidden. setView shows it only for words whose chaijie is not
        // empty.
        ll_cigen.setVisibility(View.GONE);
        ll_liju = findViewById(R.id.ll_liju);
        ll_shiyi = findViewById(R.id.ll_shiyi);
        riv_buyongbei = findViewById(R.id.riv_buyongbei);
        riv_bushuxi = findViewById(R.id.riv_bushuxi);
        riv_meijianguo = findViewById(R.id.riv_meijianguo);
        ll_buyongbei = findViewById(R.id.ll_buyongbei);
        ll_bushuxi = findViewById(R.id.ll_bushuxi);
        ll_meijianguo = findViewById(R.id.ll_meijianguo);
        // An alpha of 80 out of 255 leaves these section backgrounds about a third opaque.
        ll_shiyi.getBackground().setAlpha(80);
        ll_cigen.getBackground().setAlpha(80);
        ll_liju.getBackground().setAlpha(80);
        ri_image = findViewById(R.id.ri_image);
        ri_image.setOnClickListener(adOnClickListener);
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(downOnClickListener);
        // Tapping the card replays the current word's audio, and the three option rows rate the
        // word.
        ll_select.setOnClickListener(contentOnClickListener);
        ll_buyongbei.setOnClickListener(buyongbeiOnClickListener);
        ll_bushuxi.setOnClickListener(bushuxiOnClickListener);
        ll_meijianguo.setOnClickListener(meijianguoOnClickListener);
    }

    /**
     * Redraws every field from the word at index. When index is outside the list it does nothing,
     * and the previous word stays on screen.
     */
    public void setView() {
        if (index < DataManager.Instance().listWordInfo.size() && index >= 0) {
            tv_word.setText(DataManager.Instance().listWordInfo.get(index).body);
            tv_yingbiao.setText(DataManager.Instance().listWordInfo.get(index).guobiao);
            tv_ciyi.setText(DataManager.Instance().listWordInfo.get(index).body_zh);
            if (!DataManager.Instance().listWordInfo.get(index).chaijie.equals("")) {
                ll_cigen.setVisibility(View.VISIBLE);
                // Keeps only the text before the first colon, then strips the labels 词根, 前缀 and 后缀
                // and every hyphen. For example, "词根-spect:看" becomes "spect".
                String str_cigen = DataManager.Instance().listWordInfo.get(index).chaijie.split(":")[0].
                        replace("词根", "").replace("-", "").replace("前缀", "").replace("后缀", "");
                tv_cegen.setText(str_cigen);
            } else {
                ll_cigen.setVisibility(View.GONE);
            }
            tv_title_name.setText(DataManager.Instance().listWordInfo.get(index).wid);
            tv_liju.setText(DataManager.Instance().listWordInfo.get(index).usage_en);
            tv_liju_zh.setText(DataManager.Instance().listWordInfo.get(index).usage_zh);
            // Resets all three options to their plain images, then highlights the one whose code
            // (0, 1 or 7) is stored in isGet. Any other value leaves none highlighted.
            riv_buyongbei.setBackgroundResource(R.drawable.opt0);
            riv_bushuxi.setBackgroundResource(R.drawable.opt1);
            riv_meijianguo.setBackgroundResource(R.drawable.opt7);
            if (DataManager.Instance().listWordInfo.get(index).isGet == 0) {
                riv_buyongbei.setBackgroundResource(R.drawable.opt00);
            }
            if (DataManager.Instance().listWordInfo.get(index).isGet == 1) {
                riv_bushuxi.setBackgroundResource(R.drawable.opt11);
            }
            if (DataManager.Instance().listWordInfo.get(index).isGet == 7) {
                riv_meijianguo.setBackgroundResource(R.drawable.opt77);
            }
        }

    }

    /**
     * Builds a label from a compact code: the first four characters, then 年, the next two, then 月.
     * A seven-character input also gets 第, its seventh character and 套. For example, "1234567"
     * gives "1234年56月第7套" and "123456" stops after 月. Any input shorter than six characters gives
     * an empty string, and longer inputs keep only the 年 and 月 parts.
     */
    public String TransTextTime(String time) {
        String timebak = "";
        if (time.length() >= 6) {
            timebak = time.substring(0, 4) + "年" + time.substring(4, 6) + "月";
        }
        if (time.length() == 7) {
            timebak += "第" + time.substring(6) + "套";
        }
        return timebak;
    }

    /**
     * Built with the no-argument constructor while the activity is being created, so its messages
     * run on the main thread and can update views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //左边出去
                case 1:
                    // Stops at the list size, so index never goes past it. At the size, setView
                    // and AnimationToRight do nothing, and the next forward move opens the end
                    // dialog.
                    if (index < DataManager.Instance().listWordInfo.size())
                        index += 1;
                    setView();
                    AnimationToRight();
                    break;
                //右边出去
                case 2:
                    // Never drops below 0, so going back from the first word just redraws it.
                    if (index > 0)
                        index -= 1;
                    setView();
                    AnimationToLeft();
                    break;
                case 3:
                    if (index < DataManager.Instance().listWordInfo.size())
                        index += 1;
                    setView();
                    AnimationToRight();
                    break;
                case 4:
                    setView();
                    break;
                case 5:
                    setView();
                    break;
                // The option rows post this after translateTime, so the highlighted choice stays
                // visible for that long before the card moves on.
                case 6:
                    doResult(RIGHT);
                    break;
                case 7:
                    finish();
                    break;
            }
        }
    };

    /**
     * Checks both ends of the range, so tapping the card after the last word, or while index is
     * -1, plays nothing.
     */
    private void PlayAudio() {
        if (index < DataManager.Instance().listWordInfo.size() && index >= 0) {
            downAudio = new DownAudio(this, DataManager.Instance().listWordInfo.get(index).guobiaoaudio, DataManager.Instance().listWordInfo.get(index).body + ".mp3");
            downAudio.startDownLoadAudio();
            new Player(this, null).playUrl("https://dict.youdao.com/dictvoice?audio=" + DataManager.Instance().listWordInfo.get(index).body + "&type=1");
        }
    }

    private View.OnClickListener adOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = ConfigManager.Instance(WordStudyActivity.this).loadString("adurl");
            if (url.contains("http://")) {
                Intent intent = new Intent();
                intent.setClass(WordStudyActivity.this, AllAppActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "米考试推荐");
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener contentOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PlayAudio();
        }
    };

    /**
     * All three option listeners follow the same order: highlight their own image, store their
     * code in isGet and in the current word, upload it with GetNewTypeData, then post message 6 to
     * move on. This one uses code 0.
     */
    private View.OnClickListener buyongbeiOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            riv_buyongbei.setBackgroundResource(R.drawable.opt00);
            riv_bushuxi.setBackgroundResource(R.drawable.opt1);
            riv_meijianguo.setBackgroundResource(R.drawable.opt7);
            isGet = 0;
            // Skips the write when index sits at the list size after the last word. GetNewTypeData
            // makes the same check before sending.
            if (index < DataManager.Instance().listWordInfo.size())
                DataManager.Instance().listWordInfo.get(index).isGet = isGet;
            GetNewTypeData();
            Message msg = new Message();
            msg.what = 6;
            handler.sendMessageDelayed(msg, DataManager.Instance().translateTime);
        }
    };

    /**
     * Same sequence as the listener above, using code 1.
     */
    private View.OnClickListener bushuxiOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            riv_buyongbei.setBackgroundResource(R.drawable.opt0);
            riv_bushuxi.setBackgroundResource(R.drawable.opt11);
            riv_meijianguo.setBackgroundResource(R.drawable.opt7);
            isGet = 1;
            if (index < DataManager.Instance().listWordInfo.size())
                DataManager.Instance().listWordInfo.get(index).isGet = isGet;
            GetNewTypeData();
            Message msg = new Message();
            msg.what = 6;
            handler.sendMessageDelayed(msg, DataManager.Instance().translateTime);
        }
    };

    /**
     * Same sequence again, using code 7.
     */
    private View.OnClickListener meijianguoOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            riv_buyongbei.setBackgroundResource(R.drawable.opt0);
            riv_bushuxi.setBackgroundResource(R.drawable.opt1);
            riv_meijianguo.setBackgroundResource(R.drawable.opt77);
            isGet = 7;
            if (index < DataManager.Instance().listWordInfo.size())
                DataManager.Instance().listWordInfo.get(index).isGet = isGet;
            GetNewTypeData();
            Message msg = new Message();
            msg.what = 6;
            handler.sendMessageDelayed(msg, DataManager.Instance().translateTime);
        }
    };

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * Hides both title buttons while the share dialog is set up, then shows them again.
     */
    private View.OnClickListener downOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            btn_title_left.setVisibility(View.GONE);
            btn_title_right.setVisibility(View.GONE);
            ShareButtonProcess();
            btn_title_left.setVisibility(View.VISIBLE);

            btn_title_right.setVisibility(View.VISIBLE);
        }
    };

    /**
     * A ParseException from the dialog helper is only printed, and the screen stays as it was.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(this, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a WordStudyDataRequest with the stored phone number, the arguments 0 and 30, and the
     * current level. The callback casts the response to WordStudyDataResponse and keeps nothing
     * from it.
     */
    private void GetWordDatailsData() {
        String phoneNum = ConfigManager.Instance(this).loadString("phone");
        int curLevel = DataManager.Instance().curLevel;
        final WordStudyDataRequest wordStudyDataRequest = new WordStudyDataRequest(phoneNum, 0, 30, curLevel);
        ExeProtocol.exe(wordStudyDataRequest, new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {
                final WordStudyDataResponse response = (WordStudyDataResponse) bhr;
            }

            @Override
            public void error() {
            }
        });
    }

    /**
     * The response and any error are ignored, so a failed upload is neither retried nor shown. The
     * level sent is one above DataManager's curLevel, the level WordStudyDataRequest reads back.
     */
    private void GetNewTypeData() {
        // index equals the list size after stepping past the last word, and nothing is sent then.
        if (index >= DataManager.Instance().listWordInfo.size())
            return;
        Word word = DataManager.Instance().listWordInfo.get(index);
        // The rating code (0, 1 or 7) just set by the option listener that called this method.
        int mode = isGet;
        int level = DataManager.Instance().curLevel + 1;
        String phone = ConfigManager.Instance(WordStudyActivity.this).loadString("phone");
        // The request identifies the user by both the stored phone number and the account's
        // userId.
        String user_id = AccountManager.Instace(WordStudyActivity.this).userId;
        final WordStudyRequest wordStudyRequest = new WordStudyRequest(word, mode, level, phone, user_id);
        ExeProtocol.exe(wordStudyRequest, new ProtocolResponse() {
            @Override
            public void finish(final BaseHttpResponse bhr) {
            }

            @Override
            public void error() {
            }
        });
    }

}
