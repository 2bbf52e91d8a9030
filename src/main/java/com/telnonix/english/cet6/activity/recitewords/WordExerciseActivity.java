/*
 * Runs a four-choice vocabulary drill over the shared word list held by DataManager. onCreate
 * builds a shuffled play order in listIndex. SetWordsData shows one word with its pronunciation
 * and four candidate meanings, and onClick grades the tapped slot against curAnswer. A correct tap
 * advances index and, through the handler, slides the answer panel out and back in while the next
 * word is loaded. A wrong tap counts an error, appends the word to the shared wrong-word list,
 * shows the right slot in green and opens the word's detail screen without advancing; after the
 * last entry a dialog offers the wrong-word screen or the test screen.
 */
package com.telnonix.english.cet6.activity.recitewords;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.StatusBarUtils;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.WordTestInfo;
import com.telnonix.english.cet6.entity.WordWrongInfo;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.ExeProtocol;
import com.telnonix.english.cet6.protocol.ProtocolResponse;
import com.telnonix.english.cet6.protocol.WordTestWrongRequest;
import com.telnonix.english.cet6.util.DownAudio;
import com.telnonix.english.cet6.util.Player;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Acts as the click listener for every registered view, so onClick dispatches by view id; answer
 * slots are identified by their position 0 to 3, which is what gets compared with curAnswer.
 */
public class WordExerciseActivity extends BasisActivity implements View.OnClickListener {

    private Button btn_title_left;
    private Button btn_title_right;
    private Button btn_title_name;
    //首页背景广告图片
    private ImageView ri_image;
    /**
     * Holds the run's counters: wrongnumber, testedNumber (1-based position of the shown entry),
     * allNumber (entries in listIndex) and testNumber (words in listWordInfo).
     */
    WordTestInfo wordTestInfo;
    /**
     * Shares phone, user id and title with wordTestInfo; SetWorngData fills its word and wordcn
     * fields, and both submit methods send it.
     */
    WordWrongInfo wordWrongInfo;


    private TextView tv_word;
    private TextView tv_yingbiao;
    private TextView tv_answera;
    private TextView tv_answerb;
    private TextView tv_answerc;
    private TextView tv_answerd;

    private LinearLayout rl_answera;
    private LinearLayout rl_answerb;
    private LinearLayout rl_answerc;
    private LinearLayout rl_answerd;

    private LinearLayout ll_title;
    private LinearLayout ll_content;
    private LinearLayout ll_word;
    private LinearLayout ll_select;
    private LinearLayout ll_foot;

    /**
     * Replaced on every playback request; each new instance downloads the current word's audio
     * under the file name body plus ".mp3".
     */
    private DownAudio downAudio;

    private TextView tv_wor;//错误数
    private TextView tv_cur;//当前数
    private TextView tv_all;//总数
    private TextView tv_where;//状况


    /**
     * Moves ll_select from its place to one parent width to the right; AnimationLeft plays it when
     * leaving a word.
     */
    private Animation myAnimation_Translate_left;
    /**
     * Moves ll_select in from one parent width to the left back to its place; AnimationRight plays
     * it once the outgoing slide has had its full duration.
     */
    private Animation myAnimation_Translate_right;


    /**
     * Slot (0 to 3) holding the correct meaning of the shown word, set while SetWordsData builds
     * the answers; onClick compares the tapped slot's number with it.
     */
    public int curAnswer;
    /**
     * Slot drawn for the correct meaning by SetWordsData; -1 until the first word is shown.
     * SetWorngData reads it to pick the slot to mark.
     */
    private int indexRight = -1;

    /**
     * Position in listIndex of the shown entry. It advances only on a correct tap, so a wrong tap
     * keeps the same word; after the last correct tap it equals listIndex.size().
     */
    private int index;

    /**
     * The four meanings in slot order a to d, cleared and rebuilt for each word.
     */
    public ArrayList<String> listAnswer = new ArrayList<String>();
    /**
     * Play order as positions into DataManager's listWordInfo, filled by SetIndexsData; the same
     * position can occur several times.
     */
    public ArrayList<Integer> listIndex = new ArrayList<Integer>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.word_test2);
        StatusBarUtils.setTranslucentStatus(this);


        // Empties the shared wrong-word list so it gathers only the misses of this run; every
        // wrong tap in onClick appends to it.
        DataManager.Instance().listFalseWordInfo.clear();
        wordTestInfo = new WordTestInfo();
        wordWrongInfo = new WordWrongInfo();
        wordTestInfo.phone_number = ConfigManager.Instance(this).loadString("phone");
        wordTestInfo.user_id = ConfigManager.Instance(this).loadString("userid");
        // The title is the current time in milliseconds as text; it is copied to wordWrongInfo
        // below so both records carry the same title.
        wordTestInfo.title = "" + System.currentTimeMillis();
        wordTestInfo.isFinished = false;


        wordWrongInfo.phone_number = wordTestInfo.phone_number;
        wordWrongInfo.user_id = wordTestInfo.user_id;
        wordWrongInfo.title = wordTestInfo.title;

        // Views must be looked up before setView, which reads their backgrounds and attaches
        // listeners.
        findView();
        setView();

        //初始化平移动画
        myAnimation_Translate_left = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                0f);
        DataManager.Instance();
        // Both slides use the same duration, the same value AnimationLeft waits before starting
        // the incoming slide.
        myAnimation_Translate_left.setDuration(DataManager.translateTime);// 动画时间毫秒数
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(
                this, android.R.anim.accelerate_decelerate_interpolator));


        myAnimation_Translate_right = new TranslateAnimation( Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT,
                0F, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        DataManager.Instance();
        myAnimation_Translate_right.setDuration(DataManager.translateTime);// 动画时间毫秒数
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(
                this, android.R.anim.accelerate_decelerate_interpolator));


        // Starts at the first entry; with an empty play order no word is shown and the counters
        // and answer slots keep their layout text.
        index = 0;
        SetIndexsData();
        if (listIndex.size() > 0) {
            SetWordsData(listIndex.get(index));
        }

    }

    /**
     * Starts the outgoing slide and queues message 1 for translateTime ms later, so the handler
     * plays the incoming slide through AnimationRight only after this one has had its full
     * duration.
     */
    public void AnimationLeft() {
        ll_select.startAnimation(myAnimation_Translate_left);
        Message msgNext = new Message();
        msgNext.what = 1;
        DataManager.Instance();
        handler.sendMessageDelayed(msgNext, DataManager.translateTime);
    }

    /**
     * Plays the incoming slide and clears the red and green marks from all four slots, so the next
     * word starts with neutral backgrounds.
     */
    public void AnimationRight() {
        ll_select.startAnimation(myAnimation_Translate_right);
        rl_answera.setBackgroundResource(R.drawable.btn_jijingdi);
        rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi);
        rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi);
        rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi);

    }

    /**
     * Binds every view used later and sets up the title bar: both title buttons visible, the right
     * one with the share icon, the title text white.
     */
    public void findView() {
        btn_title_left = (Button) this.findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) this.findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share_white);
        btn_title_name = (Button) this.findViewById(R.id.btn_title_name);
        btn_title_name.setText("单词练习");
        btn_title_name.setTextColor(Color.WHITE);

        tv_word = (TextView) this.findViewById(R.id.tv_word);
        tv_yingbiao = (TextView) this.findViewById(R.id.tv_yingbiao);
        tv_answera = (TextView) this.findViewById(R.id.tv_answera);
        tv_answerb = (TextView) this.findViewById(R.id.tv_answerb);
        tv_answerc = (TextView) this.findViewById(R.id.tv_answerc);
        tv_answerd = (TextView) this.findViewById(R.id.tv_answerd);
        tv_where = (TextView) this.findViewById(R.id.tv_where);
        tv_wor = (TextView) this.findViewById(R.id.tv_wor);
        tv_cur = (TextView) this.findViewById(R.id.tv_cur);
        tv_all = (TextView) this.findViewById(R.id.tv_all);

        ri_image = (ImageView) this.findViewById(R.id.ri_image);

        rl_answera = (LinearLayout) this.findViewById(R.id.rl_answera);
        rl_answerb = (LinearLayout) this.findViewById(R.id.rl_answerb);
        rl_answerc = (LinearLayout) this.findViewById(R.id.rl_answerc);
        rl_answerd = (LinearLayout) this.findViewById(R.id.rl_answerd);

        ll_content = (LinearLayout) this.findViewById(R.id.ll_content);
        ll_word = (LinearLayout) this.findViewById(R.id.ll_word);

        ll_select = (LinearLayout) this.findViewById(R.id.ll_select);
        ll_title = (LinearLayout) this.findViewById(R.id.ll_title);
        ll_foot = (LinearLayout) this.findViewById(R.id.ll_foot);
    }

    /**
     * Makes each answer slot's background partly transparent (alpha 180 of 255) and routes clicks
     * from the ad image, the answer slots, the word area, the answer panel and both title buttons
     * to onClick.
     */
    public void setView() {
        rl_answera.getBackground().setAlpha(180);
        rl_answerb.getBackground().setAlpha(180);
        rl_answerc.getBackground().setAlpha(180);
        rl_answerd.getBackground().setAlpha(180);

        ri_image.setOnClickListener(this);
        rl_answera.setOnClickListener(this);
        rl_answerb.setOnClickListener(this);
        rl_answerc.setOnClickListener(this);
        rl_answerd.setOnClickListener(this);
        ll_word.setOnClickListener(this);
        ll_select.setOnClickListener(this);
        btn_title_right.setOnClickListener(this);
        btn_title_left.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        String adurl;
        adurl = ConfigManager.Instance(this).loadString("adimg");
        if (adurl.contains("http://")) {
            ri_image.setScaleType(ImageView.ScaleType.FIT_XY);
            ri_image.setImageResource(R.drawable.cet43);
            Picasso.get().load(adurl).into(ri_image);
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

    @Override
    public void onClick(View v) {
        // Clears the marks from every slot on any click, including title or ad clicks, so only the
        // latest answer's colors remain.
        rl_answera.setBackgroundResource(R.drawable.btn_jijingdi);
        rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi);
        rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi);
        rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi);
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                // The title buttons are hidden only while ShareButtonProcess runs and are shown
                // again as soon as it returns.
                btn_title_left.setVisibility(View.GONE);
                btn_title_right.setVisibility(View.GONE);
                ShareButtonProcess();
                btn_title_left.setVisibility(View.VISIBLE);
                btn_title_right.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_select:
            case R.id.ll_word:
                // Replays the shown word's sound only while index is inside the play order and
                // points inside listWordInfo, so after the last word these taps do nothing. It
                // downloads the word's audio file and also streams the online dictionary voice
                // built from the word's body.
                if (index < listIndex.size() && listIndex.get(index) < DataManager.Instance().listWordInfo.size()) {
                    downAudio = new DownAudio(this, DataManager.Instance().listWordInfo.get(listIndex.get(index)).guobiaoaudio,
                            DataManager.Instance().listWordInfo.get(listIndex.get(index)).body + ".mp3");
                    downAudio.startDownLoadAudio();

                    Player mp = new Player(this, null);
                    String audio = "https://dict.youdao.com/dictvoice?audio="
                            + DataManager.Instance().listWordInfo.get(listIndex.get(index)).body + "&type=1";
                    mp.playUrl(audio);
                }
                break;
            case R.id.ri_image:
                String url;
                url = ConfigManager.Instance(WordExerciseActivity.this).loadString("adurl");
                if (url.contains("http://")) {
                    Intent intent = new Intent();
                    intent.setClass(WordExerciseActivity.this, AllAppActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "米考试推荐");
                    startActivity(intent);
                }
                break;
            case R.id.rl_answera:
                // The tapped slot is first marked red. On a correct tap the green below replaces
                // it, so a right answer ends green, and a wrong one stays red beside the green
                // correct slot.
                rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_red);
                if (curAnswer == 0) {
                    {
                        rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
                        // Advancing before the bounds check means index equals listIndex.size()
                        // after the last word, which selects the completion dialog instead of
                        // loading another word.
                        index ++;
                        if (index < listIndex.size()) {
                            Message msg = new Message();
                            msg.what = 5;
                            // Message 5 after 700 ms leaves the green mark visible briefly before
                            // the handler slides the panel and loads listIndex.get(index).
                            handler.sendMessageDelayed(msg, 700);
                        } else {
                            // Completion dialog: its cancel button opens the wrong-word screen and
                            // keeps this one open, and its confirm button opens the test screen
                            // and finishes this activity.
                            final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                            pDialog.setCustomImage(R.drawable.teacher_long)
                                    .setTitleText("恭喜您完成此关卡的练习")
                                    .setContentText("接下来您可以进入测试模式或者主界面!")
                                    .setCancelText("错词本")
                                    .setConfirmText("测试模式")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Intent intent = new Intent();
                                            intent.setClass(WordExerciseActivity.this, WordWrongDataActivity.class);
                                            startActivity(intent);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Intent intent = new Intent();
                                            intent.setClass(WordExerciseActivity.this, WordTestActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }
                } else {
                    {
                        // Every wrong tap counts, so tapping several wrong slots on one word adds
                        // several errors and several copies of that word to the wrong-word list.
                        wordTestInfo.wrongnumber++;
                        if (curAnswer == 1) {
                            rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
                        } else if (curAnswer == 2) {
                            rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
                        } else if (curAnswer == 3) {
                            rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
                        }

                        if (index < listIndex.size() && listIndex.get(index) < DataManager.Instance().listWordInfo.size()) {
                            DataManager.Instance().listFalseWordInfo.add(DataManager.Instance().listWordInfo.get(listIndex.get(index)));
                        }
                        if (index < listIndex.size()) {
                            Intent intent = new Intent();
                            intent.setClass(WordExerciseActivity.this, WordDetailActivity.class);
                            // The detail screen gets the word's position in listWordInfo, not its
                            // position in the play order. index is unchanged, so the same word is
                            // still shown on return and must be answered correctly to move on.
                            intent.putExtra("index", listIndex.get(index));
                            WordExerciseActivity.this.startActivity(intent);
                        }
                    }
                }
                // Only tv_where is refreshed here, as wrong/current/total, for example 2/5/17
                // after two errors while on the fifth of 17 entries; tv_wor, tv_cur and tv_all
                // update only when SetWordsData shows the next word.
                tv_where.setText(wordTestInfo.wrongnumber + "/" + wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);
                break;
            case R.id.rl_answerb:
                // Same grading as slot a, with slot number 1 as the correct one.
                rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_red);


                if (curAnswer == 1) {
                    {
                        index ++;
                        rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
                        if (index < listIndex.size()) {
                            Message msg = new Message();
                            msg.what = 5;
                            handler.sendMessageDelayed(msg, 700);
                        } else {
                            final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                            pDialog.setCustomImage(R.drawable.teacher_long)
                                    .setTitleText("恭喜您完成此关卡的练习")
                                    .setContentText("接下来您可以进入测试模式或者主界面!")
                                    .setCancelText("错词本")
                                    .setConfirmText("测试模式")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Intent intent = new Intent();
                                            intent.setClass(WordExerciseActivity.this, WordWrongDataActivity.class);
                                            startActivity(intent);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Intent intent = new Intent();
                                            intent.setClass(WordExerciseActivity.this, WordTestActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }
                } else {
                    {
                        wordTestInfo.wrongnumber++;
                        if (curAnswer == 0) {
                            rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
                        } else if (curAnswer == 2) {
                            rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
                        } else if (curAnswer == 3) {
                            rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
                        }

                        if (index < listIndex.size() && listIndex.get(index) < DataManager.Instance().listWordInfo.size()) {
                            DataManager.Instance().listFalseWordInfo.add(DataManager.Instance().listWordInfo.get(listIndex.get(index)));
                        }
                        {
                            if (index < listIndex.size()) {
                                Intent intent = new Intent();
                                intent.setClass(WordExerciseActivity.this, WordDetailActivity.class);
                                intent.putExtra("index", listIndex.get(index));
                                WordExerciseActivity.this.startActivity(intent);
                            }else {
                                index --;
                            }
                        }
                    }
                }
                tv_where.setText(wordTestInfo.wrongnumber + "/" + wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);
                break;
            case R.id.rl_answerc:
                // Same grading as slot a, with slot number 2 as the correct one.
                rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_red);


                if (curAnswer == 2) {
                    {
                        rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
                        index ++;
                        if (index < listIndex.size()) {
                            Message msg = new Message();
                            msg.what = 5;
                            handler.sendMessageDelayed(msg, 700);
                        } else {
                            final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                            pDialog.setCustomImage(R.drawable.teacher_long)
                                    .setTitleText("恭喜您完成此关卡的练习")
                                    .setContentText("接下来您可以进入测试模式或者主界面!")
                                    .setCancelText("错词本")
                                    .setConfirmText("测试模式")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Intent intent = new Intent();
                                            intent.setClass(WordExerciseActivity.this, WordWrongDataActivity.class);
                                            startActivity(intent);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Intent intent = new Intent();
                                            intent.setClass(WordExerciseActivity.this, WordTestActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }
                } else {
                    {

                        wordTestInfo.wrongnumber++;
                        if (curAnswer == 0) {
                            rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
                        } else if (curAnswer == 1) {
                            rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
                        } else if (curAnswer == 3) {
                            rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
                        }

                        if (index < listIndex.size() && listIndex.get(index) < DataManager.Instance().listWordInfo.size()) {
                            DataManager.Instance().listFalseWordInfo.add(DataManager.Instance().listWordInfo.get(listIndex.get(index)));
                        }
                        if (index < listIndex.size()) {
                            Intent intent = new Intent();
                            intent.setClass(WordExerciseActivity.this, WordDetailActivity.class);
                            intent.putExtra("index", listIndex.get(index));
                            WordExerciseActivity.this.startActivity(intent);
                        }
                    }
                }
                tv_where.setText(wordTestInfo.wrongnumber + "/" + wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);
                break;
            case R.id.rl_answerd:
                // Same grading as slot a, with slot number 3 as the correct one.
                rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_red);

                if (curAnswer == 3) {
                    {
                        rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_green);
                        index ++;

                        if (index < listIndex.size()) {
                            Message msg = new Message();
                            msg.what = 5;
                            handler.sendMessageDelayed(msg, 700);
                        } else {
                            final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                            pDialog.setCustomImage(R.drawable.teacher_long)
                                    .setTitleText("恭喜您完成此关卡的练习")
                                    .setContentText("接下来您可以进入测试模式或者主界面!")
                                    .setCancelText("错词本")
                                    .setConfirmText("测试模式")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Intent intent = new Intent();
                                            intent.setClass(WordExerciseActivity.this, WordWrongDataActivity.class);
                                            startActivity(intent);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Intent intent = new Intent();
                                            intent.setClass(WordExerciseActivity.this, WordTestActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }
                } else {
                    {
                        wordTestInfo.wrongnumber++;
                        if (curAnswer == 0) {
                            rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_green);
                        } else if (curAnswer == 1) {
                            rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_green);
                        } else if (curAnswer == 2) {
                            rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_green);
                        }
                        // Here one bounds check wraps both the list append and the detail screen;
                        // an in-range listIndex entry still gets the detail screen even when it
                        // lies outside listWordInfo.
                        if (index < listIndex.size()) {
                            if (listIndex.get(index) < DataManager.Instance().listWordInfo.size()) {
                                DataManager.Instance().listFalseWordInfo.add(DataManager.Instance().listWordInfo.get(listIndex.get(index)));
                            }
                            {
                                Intent intent = new Intent();
                                intent.setClass(WordExerciseActivity.this, WordDetailActivity.class);
                                intent.putExtra("index", listIndex.get(index));
                                WordExerciseActivity.this.startActivity(intent);
                            }
                        }
                    }
                }
                tv_where.setText(wordTestInfo.wrongnumber + "/" + wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);
                break;
            default:
                break;
        }
    }

    /**
     * Records a miss for the shown word: it counts the error, stores the word and the text of slot
     * indexRight in wordWrongInfo, marks that slot red, appends the word to the shared wrong-word
     * list and refreshes tv_where. It reads listIndex.get(index) unchecked, so index must be below
     * listIndex.size() or an IndexOutOfBoundsException is thrown.
     */
    private void SetWorngData(int mNum) {
        wordTestInfo.wrongnumber++;
        wordWrongInfo.word = DataManager.Instance().listWordInfo.get(listIndex.get(index)).body;
        if (indexRight == 0) {
            wordWrongInfo.wordcn = tv_answera.getText().toString();
            rl_answera.setBackgroundResource(R.drawable.btn_jijingdi_red);
        } else if (indexRight == 1) {
            wordWrongInfo.wordcn = tv_answerb.getText().toString();
            rl_answerb.setBackgroundResource(R.drawable.btn_jijingdi_red);
        } else if (indexRight == 2) {
            wordWrongInfo.wordcn = tv_answerc.getText().toString();
            rl_answerc.setBackgroundResource(R.drawable.btn_jijingdi_red);
        } else if (indexRight == 3) {
            wordWrongInfo.wordcn = tv_answerd.getText().toString();
            rl_answerd.setBackgroundResource(R.drawable.btn_jijingdi_red);
        }

        DataManager.Instance().listFalseWordInfo.add(DataManager.Instance().listWordInfo.get(listIndex.get(index)));

        tv_where.setText(wordTestInfo.wrongnumber + "/" + wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);
    }

    /**
     * Builds the play order in three passes over a freshly shuffled permutation of listWordInfo
     * positions. Each pass checks isGet on the shuffled position listTemp.get(i) and adds that same
     * position. So each pass adds one entry per word meeting that pass's test, in shuffled order. For
     * example, with 2 words at 7, 3 at 1 and 5 at 0 the passes add 2, 5 and 10 entries, 17 in all.
     * The same position can appear more than once.
     */
    private void SetIndexsData() {
        listIndex.clear();
        // testNumber counts the distinct words, while allNumber, set at the end, counts play-order
        // entries and can be larger.
        wordTestInfo.testNumber = DataManager.Instance().listWordInfo.size();
        ArrayList<Integer> listTemp = new ArrayList<Integer>();
        for (int i = 0; i < DataManager.Instance().listWordInfo.size(); i++) {
            listTemp.add(new Integer(i));
        }
        Collections.shuffle(listTemp);
        for (int i = 0; i < listTemp.size(); i++) {
            if (DataManager.Instance().listWordInfo.get(listTemp.get(i)).isGet == 7) {
                listIndex.add(listTemp.get(i));
            }
        }

        // The second and third passes reshuffle first, so a word that repeats does not follow the
        // order of the earlier pass.
        Collections.shuffle(listTemp);
        for (int i = 0; i < listTemp.size(); i++) {
            if (DataManager.Instance().listWordInfo.get(listTemp.get(i)).isGet == 7 || DataManager.Instance().listWordInfo.get(listTemp.get(i)).isGet == 1) {
                listIndex.add(listTemp.get(i));
            }
        }

        Collections.shuffle(listTemp);
        for (int i = 0; i < listTemp.size(); i++) {
            if (DataManager.Instance().listWordInfo.get(listTemp.get(i)).isGet == 7 || DataManager.Instance().listWordInfo.get(listTemp.get(i)).isGet == 1 || DataManager.Instance().listWordInfo.get(listTemp.get(i)).isGet == 0) {
                listIndex.add(listTemp.get(i));
            }
        }

        // With an empty listWordInfo every pass adds nothing and allNumber is 0.
        wordTestInfo.allNumber = listIndex.size();
    }

    /**
     * Shows the word at listWordInfo position mNum. It refreshes the counters, plays the word's
     * sound, builds four meanings with the correct one in a random slot and passes them to
     * SetWord. If mNum is outside listWordInfo only the counters change and the previous word's
     * texts stay on screen.
     */
    private void SetWordsData(int mNum) {
        // testedNumber is 1-based: the entry at index 0 shows as 1.
        wordTestInfo.testedNumber = index + 1;
        tv_where.setText(wordTestInfo.wrongnumber + "/" + wordTestInfo.testedNumber + "/" + wordTestInfo.allNumber);
        tv_wor.setText("" + wordTestInfo.wrongnumber);
        tv_cur.setText("" + wordTestInfo.testedNumber);
        tv_all.setText("" + wordTestInfo.allNumber);

        Random rand = new Random();
        if (mNum < DataManager.Instance().listWordInfo.size()) {
            downAudio = new DownAudio(this, DataManager.Instance().listWordInfo.get(mNum).guobiaoaudio, DataManager.Instance().listWordInfo.get(mNum).body + ".mp3");
            downAudio.startDownLoadAudio();
            Player mp = new Player(this, null);
            String audio = "https://dict.youdao.com/dictvoice?audio=" + DataManager.Instance().listWordInfo.get(mNum).body + "&type=1";
            mp.playUrl(audio);

            listAnswer.clear();

            // the correct meaning goes into the slot indexRight, the others are random distinct distractors
            indexRight = rand.nextInt(4);
            // count is the slot being filled and rises only when a meaning is added, so it always
            // equals listAnswer.size() and curAnswer ends equal to indexRight. Example: with
            // indexRight 2 the loop adds two distractors, then the correct meaning with curAnswer
            // 2, then one more distractor.
            int count = 0;
            while (listAnswer.size() < 4) {
                // A random candidate is drawn on every pass, including passes that fill the
                // correct slot, where it is not used.
                int val = rand.nextInt(DataManager.Instance().listWordInfo.size());
                if (indexRight == count) {
                    if (!listAnswer.contains(DataManager.Instance().listWordInfo.get(mNum).body_zh)) {
                        curAnswer = listAnswer.size();
                        listAnswer.add(DataManager.Instance().listWordInfo.get(mNum).body_zh);
                        {
                            // The word and its phonetic text are set at the moment the correct
                            // meaning is placed.
                            tv_word.setText(DataManager.Instance().listWordInfo.get(mNum).body);
                            tv_yingbiao.setText(DataManager.Instance().listWordInfo.get(mNum).guobiao);
                        }
                    } else {
                        continue;
                    }
                } else {
                    // A distractor is rejected if it is the shown word itself, repeats a meaning
                    // already placed, or has the same meaning as the shown word; a rejected draw
                    // retries the same slot. The loop ends only after three distinct other
                    // meanings are found, so listWordInfo needs at least four distinct meanings.
                    if (val != mNum && !listAnswer.contains(DataManager.Instance().listWordInfo.get(val).body_zh)
                            && !DataManager.Instance().listWordInfo.get(mNum).body_zh.equals(DataManager.Instance().listWordInfo.get(val).body_zh)) {
                        listAnswer.add(DataManager.Instance().listWordInfo.get(val).body_zh);
                    } else {
                        continue;
                    }
                }
                count++;
            }
            SetWord();
        }
    }

    /**
     * Copies the four meanings into the slot texts. A meaning containing the full-width semicolon
     * shows only its part before the first such semicolon. Grading uses slot numbers, not text, so
     * shortening a meaning does not change which slot is correct.
     */
    private void SetWord() {
        String str;
        if (listAnswer.get(0).contains("；")) {
            String[] strs = listAnswer.get(0).split("；");

            Random rand = new Random();
            int m = rand.nextInt(strs.length);
            str = strs[0];
            tv_answera.setText(str);
        } else {
            tv_answera.setText(listAnswer.get(0));
        }

        if(listAnswer.get(1).contains("；")) {
            String[] strs = listAnswer.get(1).split("；");
            Random rand = new Random();
            int m = rand.nextInt(strs.length);
            str = strs[0];
            tv_answerb.setText(str);
        }else {
            tv_answerb.setText(listAnswer.get(1));
        }


        if(listAnswer.get(2).contains("；")) {
            String[] strs = listAnswer.get(2).split("；");

            Random rand = new Random();
            int m = rand.nextInt(strs.length);
             str = strs[0];
            tv_answerc.setText(str);
        }else{
            tv_answerc.setText(listAnswer.get(2));
        }



        if(listAnswer.get(3).contains("；"))
        {
            String[] strs = listAnswer.get(3).split("；");

            Random rand = new Random();
            int m = rand.nextInt(strs.length);
            str = strs[0];
            tv_answerd.setText(str);
        }else {
            tv_answerd.setText(listAnswer.get(3));
        }
    }


    /**
     * Sends wordWrongInfo as a WordTestWrongRequest through ExeProtocol; both callbacks are empty,
     * so the outcome of the call has no effect here.
     */
    private void SubmitWordTestData() {
        ExeProtocol.exe(new WordTestWrongRequest(wordWrongInfo), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {

            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Sends the same request as SubmitWordTestData, built from the same wordWrongInfo and with the
     * same empty callbacks.
     */
    private void SubmitWordWrongData() {
        ExeProtocol.exe(new WordTestWrongRequest(wordWrongInfo), new ProtocolResponse() {
            @Override
            public void finish(BaseHttpResponse bhr) {

            }

            @Override
            public void error() {

            }
        });
    }

    /**
     * Created without a Looper argument while the activity is constructed, so it runs on the main
     * thread and may touch views. Message 1 plays the incoming slide, 2 finishes the activity, and
     * 5 starts the outgoing slide and loads the entry at index.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    AnimationRight();
                    break;
                case 2:
                    finish();
                    break;
                case 5:
                    AnimationLeft();
                    // The bounds check keeps a message that arrives with index at the end from
                    // reading past listIndex; the new word's texts are set right after the
                    // outgoing slide starts.
                    if (index < listIndex.size()) {
                        SetWordsData(listIndex.get(index));
                    }

                    break;

            }
        }
    };

    /**
     * Opens the app page dialog from DialogThridUtils; a ParseException from that call is caught
     * and only its stack trace printed.
     */
    public void ShareButtonProcess() {
        try {
            DialogThridUtils.showAppPageWindowDialog(this, true, true);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
