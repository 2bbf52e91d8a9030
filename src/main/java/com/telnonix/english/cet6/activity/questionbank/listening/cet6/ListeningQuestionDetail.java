/*
 * Shows one listening item: its audio, its question list and a transcript that highlights the
 * sentence being played. ini picks the starting item's answers, sentences, title list and audio
 * path from lists held in the DataManager singleton, chosen by section letter A to D and the test
 * flag; onCreate then binds views and listeners, and refreshData rebuilds the same state whenever
 * the position changes. autoPlay creates a SpokenPlayer, which is given the seek bar and reports
 * to onPlayStateChangedListener; that listener stamps begin and end times into a StudyRecordInfo
 * and, on completion, can post to handler_2 to move to the next item or section. Two background
 * requests load transcript translations and sentence data for the item, GetVipInfo reports
 * membership through handler5 toasts, and most user actions post a page-statistics record.
 */
package com.telnonix.english.cet6.activity.questionbank.listening.cet6;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.listening.SpokenSlowSetBase;
import com.telnonix.english.cet6.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet6.adapter.other.TitleQuestionAdapter;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.AnswerAB;
import com.telnonix.english.cet6.entity.Explain;
import com.telnonix.english.cet6.entity.SpokenBaseInfo;
import com.telnonix.english.cet6.entity.SpokenLibInfo;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.Text;
import com.telnonix.english.cet6.entity.TextListenInfo;
import com.telnonix.english.cet6.entity.TextListenResponse;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.entity.VipInfo;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.INetStateReceiver;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.ErrorResponse;
import com.telnonix.english.cet6.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.VipInfoRequest;
import com.telnonix.english.cet6.protocol.VipInfoResponse;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.sqlite.cet6.TLDBCet6Helper;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DensityUtil;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SpokenPlayer;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.dialog.WaittingDialog;
import com.telnonix.english.cet6.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;

import java.io.File;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 一次听力真题view
 */
public class ListeningQuestionDetail extends BasisActivity {
    private static boolean isOpens = true;
    /**
     * Both list views get the same TitleQuestionAdapter in addListener, so one
     * notifyDataSetChanged redraws both lists.
     */
    private ListView answerListViewTQ, answerListViewQ;
    private TitleQuestionAdapter adapter;
    /**
     * Holds the three study pages by index 0, 1 and 2, which the tab listeners log as the
     * question, text and combined pages; curView mirrors which child is showing.
     */
    private ViewFlipper container;
    private Button backButton;
    private TextView titleNameTextView;
    private LinearLayout prevTitleButton, preSpeedButton, switchSPButton,
            nextSpeedButton, nextTitleButton;
    private ImageView favTitleImageView, switchTQImageView;
    private Button shaerImageView;
    private String title;
    /**
     * Whole answer list of the current section, taken by reference from DataManager; ini and
     * refreshData filter it into the per-item answerList handed to the adapter.
     */
    public ArrayList<AnswerAB> sectionAnswer;
    /**
     * Transcript sentences of the current item. Each Text's Timing is in seconds: the sentence
     * buttons seek to Timing * 1000 and getParagraph compares playback seconds with it. The
     * section C and D paths append to this list, so it must exist before ini runs.
     */
    public ArrayList<Text> sectiontext;
    public ArrayList<Explain> sectionExplain;
    /**
     * Audio file names of the current section. Its size bounds manual navigation and handler_2's
     * auto-advance, and each entry is used both as the local file name and as the end of the
     * remote path.
     */
    private ArrayList<String> titleList;
    private String updateTime;
    /**
     * Scratch holder for section D row building; each row built is added to answerList and the
     * field is set back to null right after.
     */
    AnswerAB aba;
    /**
     * Position of the current item in titleList. It starts at the intent's "index", and every
     * navigation path changes it before calling refreshData with it.
     */
    private int curPosition;
    private StudyRecordInfo studyRecordInfo;
    /**
     * Position passed to the last refreshData call, seeded from the intent; it is also logged as
     * ext3 in every statistics record.
     */
    private int index = 0;
    /**
     * Number of the section D audio file, loaded as "C" + indexC + ".mp3". It starts at 1 and
     * playCompletion raises it only while it is at most 3, so it stays between 1 and 4.
     */
    private int indexC = 1;
    private SpokenPlayer player;
    /**
     * Handed to every SpokenPlayer that autoPlay creates; seekBarChangeListener turns user drags
     * into seeks and any progress change into sentence highlighting.
     */
    private SeekBar seekBar;
    private PowerManager powerManager;
    /**
     * Bright-screen lock taken in onResume when the "keepScreenLit" setting is on and released in
     * onStop.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Wait dialog that covers only the synchronous part of onCreate.
     */
    private CustomDialog wettingDialog;
    private Button btn_title_word, btn_title_left;

    private Button btn_title_vip;
    private Button btn_title_right;
    private Button tv_title_name;
    private ImageView ig_prevTitleButton, ig_preSpeedButton, ig_switchSPButton,
            ig_nextSpeedButton, ig_nextTitleButton;
    private ImageView ig_listen_bg_show;
    /**
     * Word lookup card opened by the transcript selection callback; each tab switch hides it so a
     * lookup from one page does not stay over another.
     */
    private WordCard wordCard;
    /**
     * Slide animations loaded in ini. Moving forward sets lefinAnimation with rightoutAnimation,
     * moving back sets rightinAnimation with leftoutAnimation, and the flipper keeps whichever
     * pair was set last.
     */
    private Animation lefinAnimation, rightoutAnimation, leftoutAnimation,
            rightinAnimation;
    private ImageView question_show_ig;
    private LinearLayout yusu_ll, question_show_ll, title_base_linearlayout_play_control;
    private TextView yusu_tv;
    Dialog mDialog;
    Intent intent;
    Context mContext;

    /**
     * Current-time strings from GetDeviceInfo, copied into studyRecordInfo whenever playback
     * starts, pauses, stops, fails or completes, and whenever the item changes.
     */
    private String BeginTime, EndTime;
    private String PackName, PackNumb, LessonId;
    private String TestNumber, TitleName;
    private String DeviceMAC, DeviceIP;
    private GetDeviceInfo getDeviceInfo;

    /**
     * Audio source of the current item: the path under DataManager.pathRoot when that file exists,
     * otherwise the remote address built from the same year and file name.
     */
    private String titlepath;
    /**
     * Section letter from the intent, "A" to "D". It decides which DataManager lists are read, and
     * handler_2 moves it forward from A toward D when a section's last item finishes.
     */
    private String type;
    /**
     * Year code from the intent; setView and handler_2 read it back from the intent, and initData
     * strips its Chinese markers before querying the database.
     */
    private String year;
    /**
     * Index of the displayed flipper child, 0 to 2. ini and refreshData load it from the
     * "exerciseMode" setting, but setView then sets it to 0.
     */
    private int curView = 0;
    /**
     * The intent's "test" extra. When true, ini and refreshData pick answers by question-number
     * range in every section and initData reads the test tables.
     */
    private boolean test;
    /**
     * Transcript view bound to title_tq_textpage; while curView is 0, sentence changes reach it
     * through handler message 0.
     */
    private SubtitleSynView currentTextViewTQ = null;
    /**
     * Transcript view bound to title_t_textpage; while curView is 1, sentence changes reach it
     * through handler message 2, and message 1 clears its highlight.
     */
    private SubtitleSynView currentTextViewT = null;
    /**
     * One-based number of the sentence being played, as returned by getParagraph. 0 means playback
     * has not reached the first sentence's Timing, and the highlight handler skips that value.
     */
    private int currParagraph = 0;
    /**
     * Passed to the adapter; set to true only by the section D branch of ini or refreshData.
     */
    private boolean isSectionD = false;
    /**
     * Last VIP record received from the server; its end_time is quoted in the expired-membership
     * toast.
     */
    public VipInfo vi = new VipInfo();
    /**
     * Number of the item's first sub-text, set in onCreate for sections A to C and sent with
     * Type_text to the translation service; it stays 0 when the section list is null or empty.
     */
    int Number_text = 0;
    /**
     * Request category for the translation service, chosen from type in onCreate; it stays empty
     * for section D.
     */
    String Type_text = "";

    /**
     * Shows curPosition and the player's duration, rewritten on every seek-bar change.
     */
    private TextView timespan;
    /**
     * Built in findView from the display title and copied into DialogThridUtils before the share
     * dialog opens.
     */
    public String shareTitle = "";

    /**
     * Message 0 calls autoPlay, which builds a new player and starts titlepath.
     */
    Handler handler_3 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
             if (msg.what == 0) {
                autoPlay();
            }
        }
    };

    /**
     * Shows flipper child 0, logs the switch as the "question" page and highlights the first tab.
     */
    private View.OnClickListener downloadOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // Hiding the word card first keeps a lookup made on one page from covering the next
            // one.
            wordCard.setVisibility(View.GONE);
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code="question";
            userCountInfo.page_name="问题";
            userCountInfo.from_page_code="ListeningQuestionDetail";
            userCountInfo.from_page_name="听力真题详情";
            userCountInfo.from_position_code="Button_0";
            userCountInfo.from_position_name="问题";
            // vendor is the stored "channel" string, and ext1 to ext4 carry year, title, item
            // position and the shared stats number, the same layout every statistics record in
            // this class uses.
            userCountInfo.vendor=""+ ConfigManager.Instance(ListeningQuestionDetail.this).loadString("channel");
            userCountInfo.content_type="test_content_detail";
            userCountInfo.ext1=""+year;
            userCountInfo.ext2=""+title;
            userCountInfo.ext3=""+index;
            userCountInfo.ext4=""+DataManager.Instance().PageStats_Number_text;
            ApplicationUIUtils.setPageStatslog(userCountInfo);

            // The current page code and name are kept in the shared DataManager, where other
            // screens can read them.
            DataManager.Instance().PageAdapter ="question";
            DataManager.Instance(). PageAdapterName="问题";
            // curView changes together with the child, so switchTQOnClickListener cycles on from
            // the page that is actually shown.
            container.setDisplayedChild(0);
            curView = 0;
            toDownloadPage();
        }
    };

    /**
     * Same steps for child 1, logged as the "text" page, highlighting the second tab.
     */
    private View.OnClickListener downloadingOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            wordCard.setVisibility(View.GONE);
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code="text";
            userCountInfo.page_name="原文";
            userCountInfo.from_page_code="ListeningQuestionDetail";
            userCountInfo.from_page_name="听力真题详情";
            userCountInfo.from_position_code="Button_1";
            userCountInfo.from_position_name="原文";
            userCountInfo.vendor=""+ ConfigManager.Instance(ListeningQuestionDetail.this).loadString("channel");
            userCountInfo.content_type="test_content_detail";
            userCountInfo.ext1=""+year;
            userCountInfo.ext2=""+title;
            userCountInfo.ext3=""+index;
            userCountInfo.ext4=""+DataManager.Instance().PageStats_Number_text;
            ApplicationUIUtils.setPageStatslog(userCountInfo);
            DataManager.Instance().PageAdapter ="text";
            DataManager.Instance(). PageAdapterName="原文";
            container.setDisplayedChild(1);
            curView = 1;

            toDownloadingPage();
        }
    };

    /**
     * Same steps for child 2, logged as the "both" page, highlighting the third tab.
     */
    private View.OnClickListener downloadedOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            wordCard.setVisibility(View.GONE);
            UserCountInfo userCountInfo = new UserCountInfo();
            userCountInfo.page_code="both";
            userCountInfo.page_name="组合";
            userCountInfo.from_page_code="ListeningQuestionDetail";
            userCountInfo.from_page_name="听力真题详情";
            userCountInfo.from_position_code="Button_2";
            userCountInfo.from_position_name="组合";
            userCountInfo.vendor=""+ ConfigManager.Instance(ListeningQuestionDetail.this).loadString("channel");
            userCountInfo.content_type="test_content_detail";
            userCountInfo.ext1=""+year;
            userCountInfo.ext2=""+title;
            userCountInfo.ext3=""+index;
            userCountInfo.ext4=""+DataManager.Instance().PageStats_Number_text;
            ApplicationUIUtils.setPageStatslog(userCountInfo);
            DataManager.Instance(). PageAdapter="both";
            DataManager.Instance(). PageAdapterName="组合";
            container.setDisplayedChild(2);
            curView = 2;
            toDownloadedPage();
        }
    };
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
        }
    };

    /**
     * Closes the screen; onDestroy then stops the player.
     */
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            finish();
        }
    };
    /**
     * Opens the share window. The title goes into the static DialogThridUtils.shareTitle before
     * the call because the dialog method takes no title argument; a ParseException from it is only
     * printed.
     */
    private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            try {
                DialogThridUtils.shareTitle=shareTitle;
                DialogThridUtils.showAppPageWindowDialog(ListeningQuestionDetail.this, true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Cycles the pages 0 → 1 → 2 → 0 with showNext, which uses the in and out animations set last,
     * and keeps curView in step. Unlike the tab listeners it logs nothing and leaves the tab
     * highlighting unchanged.
     */
    private View.OnClickListener switchTQOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            switch (curView) {
                case 0:
                    container.showNext();
                    curView = 1;
                    break;
                case 1:
                    container.showNext();
                    curView = 2;
                    break;
                case 2:
                    container.showNext();
                    curView = 0;
                    break;
            }
        }
    };
    /**
     * Goes back one item when one exists. The record is closed first so its EndTime belongs to the
     * item being left; then the position drops, the backward slide is set, refreshData rebuilds
     * lists and views, and the new titlepath plays.
     */
    private View.OnClickListener preTitleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (curPosition > 0) {
                EndTime = getDeviceInfo.getCurrentTime();
                // EndFlg "0" is written on every interruption, while a completion with auto-next
                // writes "1"; IsUpload is reset to false each time the record changes.
                studyRecordInfo.EndFlg="0";
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.IsUpload=false;
                curPosition--;
                container.setInAnimation(rightinAnimation);
                container.setOutAnimation(leftoutAnimation);
                 refreshData(curPosition);
                 // With no player yet, autoPlay creates one and starts the new titlepath, and
                 // playAnother then loads the same path on it; without this check playAnother
                 // would be called on null.
                 if (player == null) {
                    autoPlay();
                }
                player.playAnother(titlepath);
            }
        }
    };
    /**
     * Steps the highlighted sentence back and seeks to its start. currParagraph is clamped at 1,
     * so from 0 or 1 it seeks to the first sentence. Example: currParagraph 3 becomes 2, and with
     * sectiontext.get(1).Timing equal to 12 the player seeks to 12000 ms. sectiontext must not be
     * empty, since get(0) would throw.
     */
    private View.OnClickListener preSpeedOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (currParagraph > 1) {
                currParagraph--;
            } else {
                currParagraph = 1;
            }
            // currParagraph is one-based and Timing is in seconds, hence the index currParagraph -
            // 1 and the factor 1000 for milliseconds.
            int backTime = sectiontext.get(currParagraph - 1).Timing;
            if (player == null) {
                autoPlay();
            }
            player.seekTo(backTime * 1000);
            // Only the transcript on the visible page is re-highlighted: message 0 for page 0,
            // message 2 for page 1, and no message for page 2.
            if (curView == 0) {
                Message msg = handler.obtainMessage(0);
                handler.sendMessage(msg);
            } else if (curView == 1) {
                Message msg = handler.obtainMessage(2);
                handler.sendMessage(msg);
            }
        }
    };
    /**
     * Toggles playback. With no player yet, autoPlay creates one and starts it first, and the
     * isPlaying check then runs on that new player.
     */
    private View.OnClickListener switchSpOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (player == null) {
                autoPlay();
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }

        }
    };
    /**
     * Steps the highlight forward and seeks to that sentence. The increment only happens while
     * currParagraph is below size - 1, so with 5 sentences a value of 4 stays 4 and seeks to
     * get(3).Timing. From currParagraph 0 with one sentence or none, the index used is -1, so this
     * step needs either an earlier position above 0 or at least two sentences.
     */
    private View.OnClickListener nextSpeedOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (currParagraph < sectiontext.size() - 1) {
                currParagraph++;
            }
            int backTime = sectiontext.get(currParagraph - 1).Timing;
            if (player == null) {
                autoPlay();
            }
            player.seekTo(backTime * 1000);
            if (curView == 0) {
                Message msg = handler.obtainMessage(0);
                handler.sendMessage(msg);
            } else if (curView == 1) {
                Message msg = handler.obtainMessage(2);
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Forward counterpart of the previous-item listener: only when curPosition is below the last
     * index, it closes the record, advances, sets the forward slide, rebuilds and plays the new
     * titlepath.
     */
    private View.OnClickListener nextTitleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if (curPosition < titleList.size() - 1) {
                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.EndFlg="0";
                studyRecordInfo.IsUpload=false;
                curPosition++;
                container.setInAnimation(lefinAnimation);
                container.setOutAnimation(rightoutAnimation);
                 refreshData(curPosition);
                 if (player == null) {
                    autoPlay();
                }
                player.playAnother(titlepath);

            }
        }
    };

    /**
     * Player callbacks. setPlayTime is ignored; success and resume show the pause icon, and resume
     * also stamps BeginTime; stop, pause and failure show the play icon and close the record with
     * EndFlg "0".
     */
    private OnPlayStateChangedListener onPlayStateChangedListener = new OnPlayStateChangedListener() {
        @Override
        public void setPlayTime(final String nowTime, String maxTime) {
        }

        @Override
        public void playSuccess() {
            ig_switchSPButton.setBackgroundResource(R.drawable.button_pause);
        }

        @Override
        public void playStop() {
            ig_switchSPButton.setBackgroundResource(R.drawable.button_play);
            EndTime = getDeviceInfo.getCurrentTime();
            studyRecordInfo.EndTime = EndTime;
            studyRecordInfo.EndFlg="0";
            studyRecordInfo.IsUpload=false;
        }

        @Override
        public void playResume() {
            BeginTime = getDeviceInfo.getCurrentTime();
            studyRecordInfo.BeginTime = BeginTime;
            ig_switchSPButton.setBackgroundResource(R.drawable.button_pause);
        }

        @Override
        public void playPause() {
            ig_switchSPButton.setBackgroundResource(R.drawable.button_play);
            EndTime = getDeviceInfo.getCurrentTime();
            studyRecordInfo.EndTime = EndTime;
            studyRecordInfo.EndFlg="0";
            studyRecordInfo.IsUpload=false;
        }

        @Override
        public void playFaild() {
            ig_switchSPButton.setBackgroundResource(R.drawable.button_play);
            EndTime = getDeviceInfo.getCurrentTime();
            studyRecordInfo.EndTime = EndTime;
            studyRecordInfo.EndFlg="0";
            studyRecordInfo.IsUpload=false;
        }

        @Override
        public void playCompletion() {
            ig_switchSPButton.setBackgroundResource(R.drawable.button_play);
            // Auto-next comes from SettingConfig. When it is on, the record is closed as finished
            // with EndFlg "1" and handler_2 advances 500 ms later, giving the completion time to
            // settle before the next load.
            boolean auto = SettingConfig.Instance(ListeningQuestionDetail.this).isAutoNextTitle();
            if (auto) {
                EndTime = getDeviceInfo.getCurrentTime();
                studyRecordInfo.EndTime = EndTime;
                studyRecordInfo.EndFlg="1";
                studyRecordInfo.IsUpload=false;
                handler_2.sendEmptyMessageDelayed(0, 500);
            }
            // Section D also posts handler_2 while indexC is at most 3, raising indexC first so
            // the next rebuild picks the following C file. With auto-next on, one completion in
            // section D therefore queues two messages.
            if (type.equals("D")) {
                if (indexC <= 3) {
                    indexC += 1;
                    handler_2.sendEmptyMessageDelayed(0, 500);
                }
            }
        }
    };
    /**
     * Auto-advance on message 0. The player is used without a null check, which holds because only
     * playCompletion posts here. With items left it moves to the next one, unless the
     * "keepPlaySingle" setting is on, in which case the same titlepath plays again.
     */
    Handler handler_2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (curPosition < titleList.size() - 1) {
                    boolean single = ConfigManager.Instance(ListeningQuestionDetail.this).loadBoolean("keepPlaySingle");
                    if (!single) {
                        curPosition++;
                        container.setInAnimation(lefinAnimation);
                        container.setOutAnimation(rightoutAnimation);
                          refreshData(curPosition, getDeviceInfo.getCurrentTime());
                    }
                    player.playAnother(titlepath);
                } else {
                    if (!test) {
                        if (type.equals("A")) {
                             index = 0;
                            year = intent.getStringExtra("year");
                            type = "B";
                            initData(year, type);
                        } else if (type.equals("B")) {
                             index = 0;
                            year = intent.getStringExtra("year");
                            type = "C";
                        } else if (type.equals("C")) {
                            index = 0;
                            year = intent.getStringExtra("year");
                            type = "D";
                        }
                        curPosition = 0;
                        initData(year, type);
                        refreshData(curPosition, getDeviceInfo.getCurrentTime());
                        player.playAnother(titlepath);
                    }
                    // In section D, while indexC is at most 3, the lists are reloaded and the item
                    // is replayed with the path built from the current indexC.
                    if (type.equals("D")) {
                        if (indexC <= 3) {
                            initData(year, type);
                              refreshData(curPosition, getDeviceInfo.getCurrentTime());
                            player.playAnother(titlepath);
                        }
                    }
                }
            }
        }
    };

    /**
     * Turns user drags into seeks and resyncs the sentence highlight on every progress change,
     * whether it comes from the user or from playback.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekbar, int progress,
                                      boolean fromUser) {
            if (player == null) {
                return;
            }
            if (fromUser) {
                int max = player.getDur();
                // Progress is scaled to the player's duration with int arithmetic: a duration of
                // 180000 with max 100 at progress 25 gives 45000. The product duration * progress
                // must stay within int range.
                int seekto = max * progress / seekbar.getMax();
                player.seekTo(seekto);
            }
            timespan.setText(curPosition + "/" + player.getDur());
            // Playback position in whole seconds, the unit of Text.Timing, converted into a
            // one-based sentence number.
            int time = player.getCurrentPosition() / 1000;
            currParagraph = getParagraph(time);
            // Same page-to-message mapping as the sentence buttons: page 0 syncs the first
            // transcript view, page 1 the second.
            if (curView == 0) {
                Message msg = handler.obtainMessage(0);
                handler.sendMessage(msg);
            } else if (curView == 1) {
                Message msg = handler.obtainMessage(2);
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * Callback from both transcript views. A selection is accepted only when the whole string is
     * ASCII letters, because String.matches must fit the full text; "don't" or "A1" shows a toast
     * instead. An accepted word opens the card with its sentence and source fields, but only when
     * a network is available.
     */
    private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
        @Override
        public void selectTextEvent(String text, String sentence, String testtime, String compname, String testpart, String testnumber) {
            wordCard.setVisibility(View.GONE);
            if (!text.matches("^[a-zA-Z]*")) {
                CustomToast.showToast(
                        ListeningQuestionDetail.this,
                        R.string.play_please_take_the_word,
                        1000);
            } else {
                if (CheckNetWork.isNetworkAvailable(ListeningQuestionDetail.this)) {
                    wordCard.setVisibility(View.VISIBLE);
                    wordCard.searchWord(text, sentence, testtime, compname, testpart, testnumber);
                }
                else
                {
                    Toast.makeText(ListeningQuestionDetail.this,R.string.play_check_network, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void selectParagraph(int paragraph) {

        }
    };
    /**
     * Highlight messages for the transcript views: 0 syncs the first view to currParagraph, 1
     * clears the second view, 2 syncs the second view. A currParagraph of 0 is skipped because no
     * sentence has started yet.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (currParagraph != 0)
                        currentTextViewTQ.snyParagraphTQ(currParagraph);
                    break;
                case 1:
                    currentTextViewT.unsnyParagraph();
                    break;
                case 2:
                    if (currParagraph != 0)
                        currentTextViewT.snyParagraphT(currParagraph);
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Horizontal swipe. ACTION_DOWN records x and returns true so the view keeps receiving the
     * gesture; on ACTION_UP a move of 100 px or more to the right goes to the next item and 100 px
     * or more to the left to the previous one, while smaller moves do nothing.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        float oldx = 0.0f;
        float newx = 0.0f;
        float distance = 100.0f;

        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                oldx = event.getX();
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                newx = event.getX();
                if ((newx - oldx) >= distance) {
                    curPosition++;
                      refreshData(curPosition);
                    player.playAnother(titlepath);
                } else if ((newx - oldx) <= -100) {
                    curPosition--;
                      refreshData(curPosition);
                    player.playAnother(titlepath);
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Setup order matters: intent extras and the translation request keys are read first, ini
     * builds item data and the adapter, findView binds views and reads sectiontext.get(0), setView
     * fills the transcript views, and addListener attaches listeners and the adapter. Playback
     * starts here only if auto-next is on; the translation request, two statistics records and the
     * sentence-data request follow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_base2);
        mContext = this;
        wettingDialog = new WaittingDialog().wettingDialog(this);
        wettingDialog.show();
        intent = getIntent();
        title = intent.getStringExtra("title");
        // The position defaults to -1 when the extra is missing.
        index = intent.getIntExtra("index", -1);
        year = intent.getStringExtra("year");
        type = intent.getStringExtra("type");
        test = intent.getBooleanExtra("test", false);
        // position of the section in the list page, used for page statistics
        int listPosition = 0;
        // A switch on a String needs type to be non-null. Section D and any other value only set
        // the list position used in statistics.
        switch (type) {
            case "A":
                // Number_text comes from the first sub-text of the item at index; a null or empty
                // section list leaves it at 0.
                if (DataManager.Instance().sectionAtext != null && DataManager.Instance().sectionAtext.size() > 0) {
                    Number_text = DataManager.Instance().sectionAtext.get(index).subTexts.get(0).Number;
                }
                Type_text = "logcon";
                break;
            case "B":
                if (DataManager.Instance().sectionBtext != null && DataManager.Instance().sectionBtext.size() > 0) {
                    Number_text = DataManager.Instance().sectionBtext.get(index).subTexts.get(0).Number;
                }
                Type_text = "passage";
                listPosition = 1;
                break;
            case "C":
                if (DataManager.Instance().sectionCtext != null && DataManager.Instance().sectionCtext.size() > 0) {
                    Number_text = DataManager.Instance().sectionCtext.get(index).subTexts.get(0).Number;
                }
                Type_text = "newtype";
                listPosition = 2;
                break;
            default:
                listPosition = 3;
                break;
        }
        // ini's section C path appends to sectiontext without a null check, so a list must exist
        // before ini runs.
        if (sectiontext == null) {
            sectiontext = new ArrayList<>();
        }
        ini();
        findView();
        setView();
        addListener();
        // The screen starts with the play icon; playSuccess swaps it once audio begins.
        ig_switchSPButton.setBackgroundResource(R.drawable.button_play);
        boolean auto = SettingConfig.Instance(this).isAutoNextTitle();
        if (auto) {
            autoPlay();
        }
        // The dialog covers only the synchronous setup; the requests that follow complete in the
        // background.
        wettingDialog.dismiss();

        iniTextDate();

        UserCountInfo userCountInfo = new UserCountInfo();
        userCountInfo.page_code = "ListeningQuestionDetail";
        userCountInfo.page_name = "听力真题详情";
        userCountInfo.from_page_code = "ListeningTestPaperList";
        userCountInfo.from_page_name = "听力真题题目列表";
        // For example, item 3 of section B is logged as "ListView_1_3".
        userCountInfo.from_position_code = "ListView_" + listPosition + "_" + index;
        userCountInfo.from_position_name = "" + title;
        userCountInfo.vendor = "" + ConfigManager.Instance(ListeningQuestionDetail.this).loadString("channel");
        userCountInfo.content_type = "test_content_detail";
        userCountInfo.ext1 = "" + year;
        userCountInfo.ext2 = "" + title;
        userCountInfo.ext3 = "" + index;
        userCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
        ApplicationUIUtils.setPageStatslog(userCountInfo);

        // A second record logs the initial page, since setView has already shown child 0.
        UserCountInfo userCountInfo2 = new UserCountInfo();
        userCountInfo2.page_code = "question";
        userCountInfo2.page_name = "问题";
        userCountInfo2.from_page_code = "ListeningQuestionDetail";
        userCountInfo2.from_page_name = "听力真题详情";
        userCountInfo2.from_position_code = "Button_0";
        userCountInfo2.from_position_name = "问题";
        userCountInfo2.vendor = "" + ConfigManager.Instance(ListeningQuestionDetail.this).loadString("channel");
        userCountInfo2.content_type = "test_content_detail";
        userCountInfo2.ext1 = "" + year;
        userCountInfo2.ext2 = "" + title;
        userCountInfo2.ext3 = "" + index;
        userCountInfo2.ext4 = "" + DataManager.Instance().PageStats_Number_text;
        ApplicationUIUtils.setPageStatslog(userCountInfo2);
        DataManager.Instance().PageAdapter ="question";
        DataManager.Instance(). PageAdapterName="问题";
        // Requested after ini, so the sentence data it stores names the starting item's titlepath.
        getFragmentDate();
                toDownloadPage();
    }
    /**
     * Fetches Chinese translations for year, Number_text, "cet6" and Type_text. The request runs
     * on the io scheduler and the reply arrives on the main thread, where translations are matched
     * into sectiontext and both transcript views are rebound.
     */
    private void iniTextDate(){
        // This wait dialog is closed by onNext or onError here, and getFragmentDate's onError
        // closes it as well.
        mDialog= DialogThridUtils.showWaitDialog(this,"请稍等~加载翻译中",true,true);
        ReviewsService liveService = ServiceFactory.createService("http://www.reviews.example/", ReviewsService.class);
        DensityUtil.LogiUtil("getTextListendate","iniTextDate: year==="+year+"===Number_text==="+Number_text+"===Type_text==="+Type_text);
                liveService.getTextListendate(year,""+Number_text,"cet6",Type_text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextListenResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On UnknownHostException the handler returns before closing the dialog.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(TextListenResponse Response) {
                        // Only result code 200 with a non-empty info list changes anything; the
                        // dialog closes either way.
                        if (200==Response.getResult_code()){
                            if (Response.getInfo()!=null&&Response.getInfo().size()>0){
                                ArrayList<TextListenInfo> SpokenBaseInfos=Response.getInfo();
                                // Each sentence takes the translation whose numberindex string
                                // equals its NumberIndex. With duplicates the last matching item
                                // wins, and a sentence with no match keeps its current SentenceCN.
                                for (Text text:sectiontext){
                                    for (TextListenInfo item:SpokenBaseInfos){
                                        if (item.numberindex.equals(""+text.NumberIndex)){
                                            text.SentenceCN=item.sentencecn;
                                        }
                                    }
                                }
                                currentTextViewTQ.setTextList(sectiontext);
                                currentTextViewTQ.setTpstcb(tp);
                                // AttributeSet reads the first sentence's NumberIndex, so it only
                                // runs when sentences exist.
                                if (sectiontext.size()>0){
                                    currentTextViewTQ.AttributeSet(year,TransTextTime(year),"cet6_listening_text",""+sectiontext.get(0).NumberIndex);
                                    currentTextViewT.AttributeSet(year,TransTextTime(year),"cet6_listening_text",""+sectiontext.get(0).NumberIndex);
                                }
                                currentTextViewTQ.initSubtitleSum("ListeningQuestionDetail");

                                currentTextViewT.setTextList(sectiontext);
                                currentTextViewT.setTpstcb(tp);
                                currentTextViewT.initSubtitleSum("ListeningQuestionDetail");
                            }
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }
    /**
     * Reloads the shared DataManager section lists from the local database for one section type.
     * The year is cleaned first: "2016年06月第1套" loses its markers and becomes "2016061".
     */
    private void initData(String year2, String type) {
        String year = year2.replace("年", "").replace("月", "").replace("第", "")
                .replace("套", "").replace("星火版", "");
        // clear() empties the same list objects that sectionAnswer may still point at, while the
        // C, D and test branches assign new lists; fields set earlier keep the old objects until
        // ini or refreshData reads DataManager again.
        DataManager.Instance().sectionAnswerA.clear();
        DataManager.Instance().sectionAnswerB.clear();
        DataManager.Instance().sectionAnswerC.clear();
        DataManager.Instance().sectionAnswerD.clear();
        DataManager.Instance().sectionAtext.clear();
        DataManager.Instance().sectionBtext.clear();
        DataManager.Instance().sectionCtext.clear();
        DataManager.Instance().sectionDtext.clear();
        DataManager.Instance().explains.clear();
        TLDBCet6Helper sectiona_tldb = new TLDBCet6Helper(this);
        if (!test) {
            if (type.equals("A")) {
                // Sections A and B share the A4 tables. Rows are split by the title list: a file
                // name containing "-" (a question range) sends the row to the B lists, any other
                // name to the A lists. Index i pairs title, answer and text, and rows past the end
                // of either query result are skipped.
                ArrayList answerlista4all = sectiona_tldb.getSectionAByYear(year, sectiona_tldb.TABLE_ANSWERA4);
                ArrayList texta4all = sectiona_tldb.getTextsByYear(year, sectiona_tldb.TABLE_TEXTA4, 0);
                for (int i = 0; i < DataManager.Instance().titleListA.size(); i++) {
                    if (i < answerlista4all.size() && i < texta4all.size()) {
                        if (DataManager.Instance().titleListA.get(i).contains("-")) {
                            ((ArrayList) DataManager.Instance().sectionAnswerB).add(answerlista4all.get(i));
                            ((ArrayList) DataManager.Instance().sectionBtext).add(texta4all.get(i));
                        } else {
                            ((ArrayList) DataManager.Instance().sectionAnswerA).add(answerlista4all.get(i));
                            ((ArrayList) DataManager.Instance().sectionAtext).add(texta4all.get(i));
                        }
                    }
                }
            }
            // Same split, driven by titleListB but reading the same A4 tables.
            if (type.equals("B")) {
                ArrayList answerlista4all = sectiona_tldb.getSectionAByYear(year, sectiona_tldb.TABLE_ANSWERA4);
                ArrayList texta4all = sectiona_tldb.getTextsByYear(year, sectiona_tldb.TABLE_TEXTA4, 0);
                for (int i = 0; i < DataManager.Instance().titleListB.size(); i++) {
                    if (i < answerlista4all.size() && i < texta4all.size()) {
                        if (DataManager.Instance().titleListB.get(i).contains("-")) {
                            ((ArrayList) DataManager.Instance().sectionAnswerB).add(answerlista4all.get(i));
                            ((ArrayList) DataManager.Instance().sectionBtext).add(texta4all.get(i));
                        } else {
                            ((ArrayList) DataManager.Instance().sectionAnswerA).add(answerlista4all.get(i));
                            ((ArrayList) DataManager.Instance().sectionAtext).add(texta4all.get(i));
                        }
                    }
                }
            }
            // Sections C and D replace the shared lists with new query results instead of filling
            // the cleared ones.
            if (type.equals("C")) {
                DataManager.Instance().sectionAnswerC = sectiona_tldb.getSectionAByYear(year, sectiona_tldb.TABLE_ANSWERB4);
                DataManager.Instance().sectionCtext = sectiona_tldb.getTextsByYear(year, sectiona_tldb.TABLE_TEXTB4, 1);
            }
            if (type.equals("D")) {
                DataManager.Instance().sectionAnswerD = sectiona_tldb.getSectionCbyYear(year, sectiona_tldb.TABLE_ANSWERC4);
                DataManager.Instance().sectionDtext = sectiona_tldb.getTextCsByYear(year, sectiona_tldb.TABLE_TEXTC4);
            }
            // Explanations are reloaded for every non-test type.
            DataManager.Instance().explains = sectiona_tldb.getExplains(year, sectiona_tldb.TABLE_EXPLAIN4, 1);
        } else {
            // In test mode every type writes to sectionAnswerB and sectionBtext, each from its own
            // test tables.
            if (type.equals("A")) {
                DataManager.Instance().sectionAnswerB = sectiona_tldb.getSectionAByYear(year, sectiona_tldb.TABLE_TEST_ANSWERA4);
                DataManager.Instance().sectionBtext = sectiona_tldb.getTextsByYear(year, sectiona_tldb.TABLE_TEST_TEXTA4, 0);
            }
            if (type.equals("B")) {
                DataManager.Instance().sectionAnswerB = sectiona_tldb.getSectionAByYear(year, sectiona_tldb.TABLE_TEST_ANSWERB4);
                DataManager.Instance().sectionBtext = sectiona_tldb.getTextsByYear(year, sectiona_tldb.TABLE_TEST_TEXTB4, 0);
            }
            if (type.equals("C")) {
                DataManager.Instance().sectionAnswerB = sectiona_tldb.getSectionAByYear(year, sectiona_tldb.TABLE_TEST_ANSWERC4);
                DataManager.Instance().sectionBtext = sectiona_tldb.getTextsByYear(year, sectiona_tldb.TABLE_TEST_TEXTC4, 0);
            }
            DataManager.Instance().explains = sectiona_tldb.getExplains(year, sectiona_tldb.TABLE_TEST_EXPLAIN4, 1);
        }
    }

    /**
     * VIP status is queried again on every resume; the outcome arrives as a toast through
     * handler5.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GetVipInfo();
        // When "keepScreenLit" is on, a new bright-screen wake lock is taken on every resume,
        // after a lock still held from an earlier resume is released. onStop releases it.
        boolean screen = ConfigManager.Instance(this).loadBoolean("keepScreenLit");
        if (screen) {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "my Lock");
            wakeLock.acquire();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_title, menu);
        return true;
    }

    /**
     * The player is stopped before super.onDestroy so its audio ends with the screen.
     */
    @Override
    protected void onDestroy() {
        if (player != null) {
            player.stop();
        }
        super.onDestroy();
    }

    /**
     * Playback pauses on stop unless the "backgroundPlay" setting is on; the screen lock is
     * released in either case.
     */
    @Override
    protected void onStop() {
        super.onStop();
        boolean bPlay = ConfigManager.Instance(this).loadBoolean("backgroundPlay");
        if (!bPlay) {
            if (player != null) {
                player.pause();
            }
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Builds the starting item for curPosition = index: the section's answers filtered into
     * answerList, the transcript sentences, titleList, the explanations and titlepath, all read
     * from DataManager. It then creates the study record, the animations and the one adapter. A
     * branch runs only when its title list is longer than curPosition.
     */
    public void ini() {
        String packName = type;
        String year1 = year;
        if (year1.equals("2016060")) {
            year1 = "2016060";
        }
        curPosition = index;
        ArrayList<AnswerAB> answerList = new ArrayList<AnswerAB>();
        // Test mode: every section filters answers by the question range in the title and takes
        // the transcript at the same position.
        if (test) {
            isSectionD = false;
            if (packName.equals("A") && DataManager.Instance().titleListA.size() > curPosition) {
                String title = DataManager.Instance().titleListA.get(curPosition);
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                titleList = DataManager.Instance().titleListA;
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListA.get(curPosition))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListA.get(curPosition);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListA.get(curPosition);
                }
                // A title such as "第1-4题.mp3" is reduced to "1-4" and split into 1 and 4,
                // selecting answers numbered 1 to 4; "第5题.mp3" gives 5 and 5. A part that is not a
                // number throws NumberFormatException.
                title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                String[] titles = title.split("-");
                sectiontext = DataManager.Instance().sectionAtext.get(curPosition).subTexts;
                int section1 = Integer.parseInt(titles[0].trim());
                int section2 = Integer.parseInt(titles[titles.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= section1 && sectionAnswer.get(i).Number <= section2) {
                        answerList.add(sectionAnswer.get(i));
                    }
                }
            } else if (packName.equals("B") && DataManager.Instance().titleListB.size() > curPosition) {
                String title = DataManager.Instance().titleListB.get(curPosition);
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                titleList = DataManager.Instance().titleListB;
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(curPosition))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(curPosition);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListB.get(curPosition);
                }
                title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                String[] titles = title.split("-");
                sectiontext = DataManager.Instance().sectionBtext.get(curPosition).subTexts;
                int section1 = Integer.parseInt(titles[0].trim());
                int section2 = Integer.parseInt(titles[titles.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= section1 && sectionAnswer.get(i).Number <= section2) {
                        answerList.add(sectionAnswer.get(i));
                    }
                }
            } else if (packName.equals("C") && DataManager.Instance().titleListC.size() > curPosition) {
                String title = DataManager.Instance().titleListC.get(curPosition);
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                titleList = DataManager.Instance().titleListC;
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(curPosition))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(curPosition);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListC.get(curPosition);
                }
                title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                String[] titles = title.split("-");
                sectiontext = DataManager.Instance().sectionCtext.get(curPosition).subTexts;
                int section1 = Integer.parseInt(titles[0].trim());
                int section2 = Integer.parseInt(titles[titles.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= section1 && sectionAnswer.get(i).Number <= section2) {
                        answerList.add(sectionAnswer.get(i));
                    }
                }
            }
            sectionExplain = DataManager.Instance().explains;
        } else {
            // Non-test section A pairs title, answer and transcript by the same position, so
            // exactly one answer row is shown.
            if (packName.equals("A") && DataManager.Instance().titleListA.size() > curPosition) {
                isSectionD = false;
                String title = DataManager.Instance().titleListA.get(curPosition);
                titleList = DataManager.Instance().titleListA;
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                sectiontext = DataManager.Instance().sectionAtext.get(curPosition).subTexts;
                sectionExplain = DataManager.Instance().explains;
                answerList.add(sectionAnswer.get(curPosition));
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListA.get(curPosition))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListA.get(curPosition);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListA.get(curPosition);
                }
            } else if (packName.equals("B") && DataManager.Instance().titleListB.size() > curPosition) {
                // Section B takes every answer in the range and the transcript of the answer whose
                // Number equals the range start; answers and texts are parallel lists indexed by
                // i.
                isSectionD = false;
                String title = DataManager.Instance().titleListB.get(curPosition);
                title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                String[] titles = title.split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                int section1 = Integer.parseInt(titles[0].trim());
                int section2 = Integer.parseInt(titles[titles.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= section1 && sectionAnswer.get(i).Number <= section2) {
                        answerList.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == section1) {
                            sectiontext = DataManager.Instance().sectionBtext.get(i).subTexts;
                        }
                    }
                }
                titleList = DataManager.Instance().titleListB;
                sectionExplain = DataManager.Instance().explains;
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(curPosition))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(curPosition);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListB.get(curPosition);
                }

            } else if (packName.equals("C") && DataManager.Instance().titleListC.size() > curPosition) {
                // Section C appends the matching sub-texts to sectiontext instead of replacing it,
                // and checks i against sectionCtext's size before reading.
                isSectionD = false;
                String title = DataManager.Instance().titleListC.get(curPosition);
                title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                String[] titles = title.split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                int section1 = Integer.parseInt(titles[0].trim());
                int section2 = Integer.parseInt(titles[titles.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= section1 && sectionAnswer.get(i).Number <= section2) {
                        answerList.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == section1 && i < DataManager.Instance().sectionCtext.size()) {
                            for (int j = 0; j < DataManager.Instance().sectionCtext.get(i).subTexts.size(); j++) {
                                sectiontext.add(DataManager.Instance().sectionCtext.get(i).subTexts.get(j));
                            }
                        }
                    }
                }
                titleList = DataManager.Instance().titleListC;
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                sectionExplain = DataManager.Instance().explains;
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(curPosition))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(curPosition);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListC.get(curPosition);
                }
            } else if (packName.equals("D") && DataManager.Instance().titleListD.size() > curPosition) {
                // Section D walks the sentences of every sectionDtext entry in order while i
                // points at the next unused answer in sectionAnswerD. Each sentence and the
                // answer's Question are split on spaces and compared; a match adds that answer as
                // a row and moves i on, a clear mismatch adds a row holding just the sentence.
                // Once all answers are used, later sentences go into neither list.
                isSectionD = true;
                if (curPosition <= DataManager.Instance().titleListD.size()) {
                    if (DataManager.Instance().titleListD.size() > 0) {
                        String title = DataManager.Instance().titleListD.get(curPosition);
                        title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                        String[] titles = title.split("-");
                        if (sectionAnswer == null) {
                            sectionAnswer = new ArrayList<AnswerAB>();
                        }
                        if (sectiontext == null) {
                            sectiontext = new ArrayList<Text>();
                        }
                        int i = 0;
                        for (int j = 0; j < DataManager.Instance().sectionDtext.size(); j++) {
                            for (int k = 0; k < DataManager.Instance().sectionDtext.get(j).subTextCs.size(); k++) {
                                Text text1 = new Text();
                                text1.NumberIndex = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).NumberIndex;
                                text1.Timing = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Timing1;
                                text1.Sentence = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Sentence;
                                String[] split1 = text1.Sentence.split(" ");
                                if (i < DataManager.Instance().sectionAnswerD.size()) {
                                    String[] split2 = DataManager.Instance().sectionAnswerD.get(i).Question.split(" ");
                                    // A match means the first two words are equal, or the last two
                                    // words are equal. When the first and last words both differ,
                                    // a sentence row is added; when the last word matches but the
                                    // second-to-last does not, and the first two are not both
                                    // equal, no row is added. Example: sentence "M: Good morning"
                                    // against question "Q2 What time" differs at both ends and
                                    // gives a sentence row with i unchanged. Both strings need at
                                    // least two words, or the index lookups throw.
                                    if (split1[0].equals(split2[0])) {
                                        if (split1[1].equals(split2[1])) {
                                            aba = new AnswerAB();
                                            // Answer and Question are appended to the values a new
                                            // AnswerAB starts with.
                                            aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(i).Answer;
                                            aba.TestTime = DataManager.Instance().sectionAnswerD.get(i).TestTime;
                                            aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(i).Question;
                                            aba.Number = DataManager.Instance().sectionAnswerD.get(i).Number;
                                            aba.localSound = DataManager.Instance().sectionAnswerD.get(i).localSound;
                                            aba.Sound = DataManager.Instance().sectionAnswerD.get(i).Sound;
                                            answerList.add(aba);
                                            aba = null;
                                            i++;
                                        } else if (!split1[split1.length - 1].equals(split2[split2.length - 1])) {
                                            aba = new AnswerAB();
                                            aba.Answer = "";
                                            aba.TestTime = "";
                                            aba.Question = text1.Sentence;
                                            aba.Number = text1.NumberIndex;
                                            aba.localSound = "";
                                            aba.Sound = "";
                                            answerList.add(aba);
                                            aba = null;
                                        } else if (split1[split1.length - 2].equals(split2[split2.length - 2])) {
                                            aba = new AnswerAB();
                                            aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(i).Answer;
                                            aba.TestTime = DataManager.Instance().sectionAnswerD.get(i).TestTime;
                                            aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(i).Question;
                                            aba.Number = DataManager.Instance().sectionAnswerD.get(i).Number;
                                            aba.localSound = DataManager.Instance().sectionAnswerD.get(i).localSound;
                                            aba.Sound = DataManager.Instance().sectionAnswerD.get(i).Sound;
                                            answerList.add(aba);
                                            aba = null;
                                            i++;
                                        }
                                    } else if (split1[split1.length - 1].equals(split2[split2.length - 1])) {
                                        if (split1[split1.length - 2].equals(split2[split2.length - 2])) {
                                            aba = new AnswerAB();
                                            aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(i).Answer;
                                            aba.TestTime = DataManager.Instance().sectionAnswerD.get(i).TestTime;
                                            aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(i).Question;
                                            aba.Number = DataManager.Instance().sectionAnswerD.get(i).Number;
                                            aba.localSound = DataManager.Instance().sectionAnswerD.get(i).localSound;
                                            aba.Sound = DataManager.Instance().sectionAnswerD.get(i).Sound;
                                            answerList.add(aba);
                                            aba = null;
                                            i++;
                                        }
                                    } else {
                                        aba = new AnswerAB();
                                        aba.Answer = "";
                                        aba.TestTime = "";
                                        aba.Question = text1.Sentence;
                                        aba.Number = text1.NumberIndex;
                                        aba.localSound = "";
                                        aba.Sound = "";
                                        answerList.add(aba);
                                        aba = null;
                                    }
                                    // Every sentence read while answers remain goes into
                                    // sectiontext, whether or not it produced a row.
                                    sectiontext.add(text1);
                                }
                            }
                        }
                    }
                }

                titleList = DataManager.Instance().titleListD;
                sectionExplain = DataManager.Instance().explains;
                // Section D plays "C" + indexC + ".mp3" from the year folder, so indexC 2 loads
                // C2.mp3, whatever titleListD holds.
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/C" + indexC + ".mp3")) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/C" + indexC + ".mp3";
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/C" + indexC + ".mp3";
                }
            }
        }
        // The record gets device details here; its timing fields are filled later by the player
        // callbacks and navigation handlers.
        getDeviceInfo = new GetDeviceInfo(this);
        studyRecordInfo = new StudyRecordInfo();
        studyRecordInfo.appId = "YOUR_APP_ID";
        studyRecordInfo.appName = "ToelfListening";
        studyRecordInfo.Lesson = "cet6";
        studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
        studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
        studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
        studyRecordInfo.LessonId = LessonId;
        studyRecordInfo.updateTime = "   ";
        studyRecordInfo.EndFlg = " ";
        lefinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
        rightoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
        leftoutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
        rightinAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
        // The only adapter instance; refreshData later replaces its answerList. It also receives
        // the record, titlepath and isSectionD.
        adapter = new TitleQuestionAdapter(this, answerList, type, tp, studyRecordInfo, titlepath, isSectionD);
        adapter.title = title;
        curView = ConfigManager.Instance(this).loadInt("exerciseMode");

    }

    /**
     * Binds views and derives the header and share titles. It must follow ini, since it reads
     * sectiontext.get(0).Sound and an empty list throws there.
     */
    public void findView() {
        backButton = (Button) findViewById(R.id.title_base_back);
        titleNameTextView = (TextView) findViewById(R.id.title_base_title_text);
        favTitleImageView = (ImageView) findViewById(R.id.title_base_fav_title);
        switchTQImageView = (ImageView) findViewById(R.id.title_base_switch_mode);
        shaerImageView = (Button) findViewById(R.id.share);
        prevTitleButton = (LinearLayout) findViewById(R.id.title_base_prev);
        ig_prevTitleButton = (ImageView) findViewById(R.id.ig_title_base_prev);
        preSpeedButton = (LinearLayout) findViewById(R.id.title_base_prev_sen);
        ig_preSpeedButton = (ImageView) findViewById(R.id.ig_title_base_prev_sen);
        switchSPButton = (LinearLayout) findViewById(R.id.title_base_pause_start);
        ig_switchSPButton = (ImageView) findViewById(R.id.ig_title_base_pause_start);
        nextSpeedButton = (LinearLayout) findViewById(R.id.title_base_next_sen);
        ig_nextSpeedButton = (ImageView) findViewById(R.id.ig_title_base_next_sen);
        nextTitleButton = (LinearLayout) findViewById(R.id.title_base_next);
        ig_nextTitleButton = (ImageView) findViewById(R.id.ig_title_base_next);
        seekBar = (SeekBar) findViewById(R.id.title_base_seekbar);
        ig_listen_bg_show = (ImageView) findViewById(R.id.ig_listen_bg_show);
        title_base_linearlayout_play_control=(LinearLayout)findViewById(R.id.title_base_linearlayout_play_control);
        yusu_ll = (LinearLayout) findViewById(R.id.yusu_ll);
        yusu_tv = (TextView) findViewById(R.id.yusu_tv);
        question_show_ll = (LinearLayout) findViewById(R.id.question_show_ll);
        question_show_ig = (ImageView) findViewById(R.id.question_show_ig);
        timespan = (TextView) findViewById(R.id.timespan);
        container = (ViewFlipper) findViewById(R.id.title_base_container);
        answerListViewTQ = (ListView) findViewById(R.id.title_tq_list);
        currentTextViewTQ = (SubtitleSynView) findViewById(R.id.title_tq_textpage);
        answerListViewQ = (ListView) findViewById(R.id.title_q_list);
        currentTextViewT = (SubtitleSynView) findViewById(R.id.title_t_textpage);
        wordCard = (WordCard) findViewById(R.id.title_base_wordcard);

        btn_download=(TextView)findViewById(R.id.btn_download);
        btn_downloading=(TextView)findViewById(R.id.btn_downloading);
        btn_downloaded=(TextView)findViewById(R.id.btn_downloaded);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_word = (Button) findViewById(R.id.btn_title_word);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_word.setVisibility(View.VISIBLE);
        btn_title_word.setBackgroundResource(R.drawable.word);
        tv_title_name = (Button) findViewById(R.id.btn_title);
        btn_title_vip=(Button) findViewById(R.id.btn_title_vip);
        btn_title_vip.setVisibility(View.VISIBLE);
        btn_title_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetVipInfo();
            }
        });
        // Only titles containing "2016年06月" and shorter than 9 characters are renamed.
        if (title.contains("2016年06月") && title.length() < 9) {
            title = title.replace("2016年06月", "新题型模拟题");
            title = title.replace("新题型模拟题第0套", "官方新题型样卷");
        }
        // substring(0, 9) + substring(12) drops the characters at positions 9 to 11, then any
        // remaining "星火版" is removed; the title needs at least 12 characters or substring throws.
        if (title.contains("星火版")) {
            title = title.substring(0, 9) + title.substring(12);
            title = title.replace("星火版", "");
        }

        // Inserts a level label after each "月" and appends the shared stats number.
        shareTitle=title.replace("月","月六级")+DataManager.Instance().PageStats_Number_text;

        // The question number in the header is the first sentence's Sound name with ".mp3"
        // removed.
        String string_ch = sectiontext.get(0).Sound.replace(".mp3", "");
        tv_title_name.setText(title.replace("月", "月 " + "英语六级\n")+DataManager.Instance().PageStats_Number_text+" 第" + string_ch + "题");


    }

    /**
     * Pushes sectiontext into both transcript views and resets the flipper. It runs from onCreate
     * and at the end of both refreshData overloads, so every item change returns to child 0, sets
     * curView to 0 and highlights the first tab.
     */
    public void setView() {
        currentTextViewTQ
                .setTextList(sectiontext);
        currentTextViewTQ.setTpstcb(tp);
        // year is read from the intent on every call, so the formatted value passed to
        // AttributeSet always comes from the launching intent.
        year=intent.getStringExtra("year");
        // AttributeSet reads the first sentence, so it is skipped for an empty list.
        if (sectiontext.size()>0){
            currentTextViewTQ.AttributeSet(year,TransTextTime(year), "cet6_listening_text",""+sectiontext.get(0).NumberIndex);
            currentTextViewT.AttributeSet(year,TransTextTime(year), "cet6_listening_text",""+sectiontext.get(0).NumberIndex);
        }
        currentTextViewTQ.initSubtitleSum("ListeningQuestionDetail");

        currentTextViewT.setTextList(sectiontext);
        currentTextViewT.setTpstcb(tp);
        currentTextViewT.initSubtitleSum("ListeningQuestionDetail");
        container.setDisplayedChild(curView);
        container.setInAnimation(lefinAnimation);
        container.setOutAnimation(rightoutAnimation);
        ConfigManager.Instance(ListeningQuestionDetail.this).loadBoolean("slideChangeQuestion");
        container.setDisplayedChild(0);
        curView = 0;
        toDownloadPage();
    }

    /**
     * Wires every listener. Both the older title-bar views and the btn_title buttons get the back
     * and share listeners.
     */
    public void addListener() {
        backButton.setOnClickListener(backOnClickListener);
        favTitleImageView.setOnClickListener(favTitleOnClickListener);
        switchTQImageView.setOnClickListener(switchTQOnClickListener);
        prevTitleButton.setOnClickListener(preTitleOnClickListener);
        preSpeedButton.setOnClickListener(preSpeedOnClickListener);
        switchSPButton.setOnClickListener(switchSpOnClickListener);
        nextSpeedButton.setOnClickListener(nextSpeedOnClickListener);
        nextTitleButton.setOnClickListener(nextTitleOnClickListener);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        answerListViewTQ.setAdapter(adapter);
        answerListViewQ.setAdapter(adapter);
        shaerImageView.setOnClickListener(shareClickListener);

        btn_download.setOnClickListener(downloadOnClickListener);
        btn_downloading.setOnClickListener(downloadingOnClickListener);
        btn_downloaded.setOnClickListener(downloadedOnClickListener);

        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(favTitleOnClickListener);
        tv_title_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header opens SpokenSlowSetBase with its text only when the stored "phone"
                // contains one fixed number; otherwise the click does nothing.
                if (ConfigManager.Instance(mContext).loadString("phone").contains("13000000000")){
                    Intent intent=new Intent();
                    intent.putExtra("title",tv_title_name.getText().toString());
                    intent.setClass(ListeningQuestionDetail.this, SpokenSlowSetBase.class);
                    startActivity(intent);

                }
            }
        });
        btn_title_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(ListeningQuestionDetail.this, MyFavWordActivity.class);
                startActivity(intent);
            }
        });
        // The background image toggles the play-control bar and the seek bar together.
        ig_listen_bg_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title_base_linearlayout_play_control.getVisibility()==View.VISIBLE){
                    title_base_linearlayout_play_control.setVisibility(View.GONE);
                    seekBar.setVisibility(View.GONE);
                }
                else
                {
                    title_base_linearlayout_play_control.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                }
            }
        });
        // Speed control for logged-in VIP users. Each tap lowers the rate by 0.1 from 1.4X down to
        // 0.5X, and any other label, including "0.5X", wraps to 1.4X. A player is created first if
        // none exists; non-VIP users see the VIP dialog, and logged-out users get the login flow.
        yusu_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(AccountManager.Instace(mContext).checkUserLogin()) {
                    if (SettingConfig.Instance(mContext).isVip()==1) {
                        if (player == null) {
                            autoPlay();
                        }
                        if (yusu_tv.getText().toString().equals("1.4X")) {
                            yusu_tv.setText("1.3X");
                            player.setSpeed(1.3f);
                        } else if (yusu_tv.getText().toString().equals("1.3X")) {
                            yusu_tv.setText("1.2X");
                            player.setSpeed(1.2f);
                        } else if (yusu_tv.getText().toString().equals("1.2X")) {
                            yusu_tv.setText("1.1X");
                            player.setSpeed(1.1f);
                        } else if (yusu_tv.getText().toString().equals("1.1X")) {
                            yusu_tv.setText("1.0X");
                            player.setSpeed(1.0f);
                        } else if (yusu_tv.getText().toString().equals("1.0X")) {
                            yusu_tv.setText("0.9X");
                            player.setSpeed(0.9f);
                        } else if (yusu_tv.getText().toString().equals("0.9X")) {
                            yusu_tv.setText("0.8X");
                            player.setSpeed(0.8f);
                        } else if (yusu_tv.getText().toString().equals("0.8X")) {
                            yusu_tv.setText("0.7X");
                            player.setSpeed(0.7f);
                        } else if (yusu_tv.getText().toString().equals("0.7X")) {
                            yusu_tv.setText("0.6X");
                            player.setSpeed(0.6f);
                        } else if (yusu_tv.getText().toString().equals("0.6X")) {
                            yusu_tv.setText("0.5X");
                            player.setSpeed(0.5f);
                        } else {
                            yusu_tv.setText("1.4X");
                            player.setSpeed(1.4f);
                        }
                    }else {
                        DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail",
                                "听力真题详情",mContext,true,true);
                    }
                }
                else
                {
                    AccountManager.Instace(mContext).Login(mContext);
                }
            }
        });
        // The question icon starts from the saved setting; each tap flips the setting, swaps the
        // icon and redraws the adapter rows.
        if (!SettingConfig.Instance(mContext).isQuestionOn()) {
            question_show_ig.setImageDrawable(getResources().getDrawable(R.drawable.question_hide));
        }else
        {
            question_show_ig.setImageDrawable(getResources().getDrawable(R.drawable.question_show));
        }
        question_show_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (SettingConfig.Instance(mContext).isQuestionOn()) {
                    SettingConfig.Instance(mContext).setQuestion(false);
                    question_show_ig.setImageResource(R.drawable.question_hide);
                    adapter.notifyDataSetChanged();
                } else {
                    SettingConfig.Instance(mContext).setQuestion(true);
                    question_show_ig.setImageResource(R.drawable.question_show);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Call-state listener whose callback does nothing.
     */
    class MyPhoneStateListener extends PhoneStateListener {
        public void onCallStateChanged(int state, String incomingNumber) {
        }
    }

    /**
     * Ensures a player exists, then pauses it if it is playing; a player created here by autoPlay
     * has just started titlepath.
     */
    public void ViewToActivity() {
        if (player == null) {
            autoPlay();
        }
        if (player.isPlaying()) {
            player.pause();
        }
    }


    /**
     * Creates a new SpokenPlayer bound to the state listener and seek bar, starts titlepath and
     * stamps BeginTime into the record. It needs ini to have run, since getDeviceInfo and
     * studyRecordInfo are created there; each call replaces the player reference.
     */
    public void autoPlay() {
        player = new SpokenPlayer(this, onPlayStateChangedListener, seekBar);
        player.playUrl(titlepath);
        BeginTime = getDeviceInfo.getCurrentTime();
        studyRecordInfo.BeginTime = BeginTime;
    }

    /**
     * Counts the sentences whose Timing is at or before the given second, stopping at the first
     * later one, so Timing must rise through the list. With Timings 0, 5 and 12, second 7 gives 2
     * and second 12 gives 3; with a first Timing of 3, second 1 gives 0. A null or empty list
     * gives 0.
     */
    public int getParagraph(int second) {
        int paragraph = 0;
        if (sectiontext == null || sectiontext.size() == 0)
            return paragraph;
        for (int i = 0; i < sectiontext.size(); i++) {
            if (second >= sectiontext.get(i).Timing) {
                paragraph = i + 1;
            } else
                break;
        }
        return paragraph;
    }

    /**
     * Rebuilds the item at position the way ini does, then pushes the result into both transcript
     * views and the adapter and calls setView. Callers set curPosition to position first, because
     * several branches read curPosition instead of position.
     */
    public void refreshData(int position) {
        String packName = type;
        String year1 = year;
        if (year1.equals("2016060")) {
            year1 = "2016060";
        }
        index = position;
        // The section D path appends every sentence, so outside test mode it starts from a fresh
        // list and sentences from earlier refreshes do not pile up.
        if (!test && packName.equals("D")) {
            sectiontext = new ArrayList<Text>();
        }
        // Resetting currParagraph makes the highlight start again from the new item's first
        // sentence.
        currParagraph = 0;
        curView = ConfigManager.Instance(this).loadInt("exerciseMode");
        ArrayList<AnswerAB> answerList = new ArrayList<AnswerAB>();
        if (test) {
            isSectionD = false;
            if (packName.equals("A") && DataManager.Instance().titleListA.size() > index) {
                String title = DataManager.Instance().titleListA.get(index);
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                titleList = DataManager.Instance().titleListA;
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListA.get(index))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListA.get(index);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListA.get(index);
                }
                sectiontext = DataManager.Instance().sectionAtext.get(index).subTexts;
                title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                String[] titles = title.split("-");
                int section1 = Integer.parseInt(titles[0].trim());
                int section2 = Integer.parseInt(titles[titles.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= section1 && sectionAnswer.get(i).Number <= section2) {
                        answerList.add(sectionAnswer.get(i));
                    }
                }
            } else if (packName.equals("B") && DataManager.Instance().titleListB.size() > index) {
                String title = DataManager.Instance().titleListB.get(index);
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                titleList = DataManager.Instance().titleListB;
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(index))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(index);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListB.get(index);
                }
                sectiontext = DataManager.Instance().sectionBtext.get(index).subTexts;
                title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                String[] titles = title.split("-");
                int section1 = Integer.parseInt(titles[0].trim());
                int section2 = Integer.parseInt(titles[titles.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= section1 && sectionAnswer.get(i).Number <= section2) {
                        answerList.add(sectionAnswer.get(i));
                    }
                }
            } else if (packName.equals("C") && DataManager.Instance().titleListC.size() > index) {
                String title = DataManager.Instance().titleListC.get(index);
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                titleList = DataManager.Instance().titleListC;
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(index))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(index);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListC.get(index);
                }
                // In test section C the transcript comes from curPosition rather than index.
                sectiontext = DataManager.Instance().sectionCtext.get(curPosition).subTexts;
                title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                String[] titles = title.split("-");
                int section1 = Integer.parseInt(titles[0].trim());
                int section2 = Integer.parseInt(titles[titles.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= section1 && sectionAnswer.get(i).Number <= section2) {
                        answerList.add(sectionAnswer.get(i));
                    }
                }
            }
            sectionExplain = DataManager.Instance().explains;
        } else {
            if (packName.equals("A") && DataManager.Instance().titleListA.size() > index) {
                String title = DataManager.Instance().titleListA.get(position);
                titleList = DataManager.Instance().titleListA;
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                sectiontext = DataManager.Instance().sectionAtext.get(position).subTexts;
                sectionExplain = DataManager.Instance().explains;
                answerList.add(sectionAnswer.get(position));
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListA.get(position))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListA.get(position);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListA.get(position);
                }
            } else if (packName.equals("B") && DataManager.Instance().titleListB.size() > index) {
                isSectionD = false;
                // Non-test section B reads its title and audio name at curPosition.
                String title = DataManager.Instance().titleListB.get(curPosition);
                title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                String[] titles = title.split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                int section1 = Integer.parseInt(titles[0].trim());
                int section2 = Integer.parseInt(titles[titles.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= section1 && sectionAnswer.get(i).Number <= section2) {
                        answerList.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == section1) {
                            sectiontext = DataManager.Instance().sectionBtext.get(i).subTexts;
                        }
                    }
                }
                titleList = DataManager.Instance().titleListB;
                sectionExplain = DataManager.Instance().explains;
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(curPosition))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(curPosition);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListB.get(curPosition);
                }
            } else if (packName.equals("C") && DataManager.Instance().titleListC.size() > index) {
                String title = DataManager.Instance().titleListC.get(position);
                title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                String[] titles = title.split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                int section1 = Integer.parseInt(titles[0].trim());
                int section2 = Integer.parseInt(titles[titles.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= section1 && sectionAnswer.get(i).Number <= section2) {
                        answerList.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == section1 && i < DataManager.Instance().sectionCtext.size()) {
                            sectiontext = DataManager.Instance().sectionCtext.get(i).subTexts;
                        }
                    }
                }
                titleList = DataManager.Instance().titleListC;
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                sectionExplain = DataManager.Instance().explains;
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(position))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(position);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListC.get(position);
                }
            } else if (packName.equals("D") && DataManager.Instance().titleListD.size() > index) {
                isSectionD = true;
                if (index <= DataManager.Instance().titleListD.size()) {
                    if (DataManager.Instance().titleListD.size() > 0) {
                        String title = DataManager.Instance().titleListD.get(index);
                        title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                        String[] titles = title.split("-");
                        if (sectionAnswer == null) {
                            sectionAnswer = new ArrayList<AnswerAB>();
                        }
                        if (sectiontext == null) {
                            sectiontext = new ArrayList<Text>();
                        }
                        // Same sentence-to-answer pairing as in ini, with i restarting at the
                        // first answer.
                        int i = 0;
                        for (int j = 0; j < DataManager.Instance().sectionDtext.size(); j++) {
                            for (int k = 0; k < DataManager.Instance().sectionDtext.get(j).subTextCs.size(); k++) {
                                Text text1 = new Text();
                                text1.NumberIndex = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).NumberIndex;
                                text1.Timing = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Timing1;
                                text1.Sentence = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Sentence;
                                String[] split1 = text1.Sentence.split(" ");
                                if (i < DataManager.Instance().sectionAnswerD.size()) {
                                    String[] split2 = DataManager.Instance().sectionAnswerD.get(i).Question.split(" ");
                                    if (split1[0].equals(split2[0])) {
                                        if (split1[1].equals(split2[1])) {
                                            aba = new AnswerAB();
                                            aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(i).Answer;
                                            aba.TestTime = DataManager.Instance().sectionAnswerD.get(i).TestTime;
                                            aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(i).Question;
                                            aba.Number = DataManager.Instance().sectionAnswerD.get(i).Number;
                                            aba.localSound = DataManager.Instance().sectionAnswerD.get(i).localSound;
                                            aba.Sound = DataManager.Instance().sectionAnswerD.get(i).Sound;
                                            answerList.add(aba);
                                            aba = null;
                                            i++;
                                        } else if (!split1[split1.length - 1].equals(split2[split2.length - 1])) {
                                            aba = new AnswerAB();
                                            aba.Answer = "";
                                            aba.TestTime = "";
                                            aba.Question = text1.Sentence;
                                            aba.Number = text1.NumberIndex;
                                            aba.localSound = "";
                                            aba.Sound = "";
                                            answerList.add(aba);
                                            aba = null;
                                        } else if (split1[split1.length - 2].equals(split2[split2.length - 2])) {
                                            aba = new AnswerAB();
                                            aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(i).Answer;
                                            aba.TestTime = DataManager.Instance().sectionAnswerD.get(i).TestTime;
                                            aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(i).Question;
                                            aba.Number = DataManager.Instance().sectionAnswerD.get(i).Number;
                                            aba.localSound = DataManager.Instance().sectionAnswerD.get(i).localSound;
                                            aba.Sound = DataManager.Instance().sectionAnswerD.get(i).Sound;
                                            answerList.add(aba);
                                            aba = null;
                                            i++;
                                        }
                                    } else if (split1[split1.length - 1].equals(split2[split2.length - 1])) {
                                        if (split1[split1.length - 2].equals(split2[split2.length - 2])) {
                                            aba = new AnswerAB();
                                            aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(i).Answer;
                                            aba.TestTime = DataManager.Instance().sectionAnswerD.get(i).TestTime;
                                            aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(i).Question;
                                            aba.Number = DataManager.Instance().sectionAnswerD.get(i).Number;
                                            aba.localSound = DataManager.Instance().sectionAnswerD.get(i).localSound;
                                            aba.Sound = DataManager.Instance().sectionAnswerD.get(i).Sound;
                                            answerList.add(aba);
                                            aba = null;
                                            i++;
                                        }
                                    } else {
                                        aba = new AnswerAB();
                                        aba.Answer = "";
                                        aba.TestTime = "";
                                        aba.Question = text1.Sentence;
                                        aba.Number = text1.NumberIndex;
                                        aba.localSound = "";
                                        aba.Sound = "";
                                        answerList.add(aba);
                                        aba = null;
                                    }
                                    sectiontext.add(text1);
                                }
                            }
                        }
                    }
                }
                titleList = DataManager.Instance().titleListD;
                sectionExplain = DataManager.Instance().explains;
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/C" + indexC + ".mp3")) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/C" + indexC + ".mp3";
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/C" + indexC + ".mp3";
                }
            }
        }
        // AttributeSet takes the first answer's TestTime, and the first sentence's NumberIndex, so
        // sectiontext must hold a sentence whenever answerList does.
        if (answerList.size() > 0) {
            currentTextViewT.AttributeSet(answerList.get(0).TestTime,TransTextTime(answerList.get(0).TestTime), "cet6_listening_text",""+sectiontext.get(0).NumberIndex);
            currentTextViewTQ.AttributeSet(answerList.get(0).TestTime, TransTextTime(answerList.get(0).TestTime), "cet6_listening_text",""+sectiontext.get(0).NumberIndex);
        }

        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewT.setTextList(sectiontext);
        // The seek bar returns to 0 for the new item; the caller plays the new titlepath
        // afterwards.
        seekBar.setProgress(0);
        // The adapter's public fields are replaced directly, then notifyDataSetChanged redraws
        // both lists.
        adapter.answerList = answerList;
        adapter.packNameString = type;
        adapter.notifyDataSetChanged();
        setView();
    }

    /**
     * Same rebuild as refreshData(int), used by handler_2; the two overloads repeat the same
     * branches, so a change to one must be made in the other as well.
     */
    public void refreshData(int position, String beginTime) {
        String packName = type;
        String year1 = year;
        if (year1.equals("2016060")) {
            year1 = "2016060";
        }
        currParagraph = 0;
        curView = ConfigManager.Instance(this).loadInt("exerciseMode");
        index = position;
        if (!test && packName.equals("D")) {
            sectiontext = new ArrayList<Text>();
        }
        ArrayList<AnswerAB> answerList = new ArrayList<AnswerAB>();
        if (test) {
            isSectionD = false;
            if (packName.equals("A") && DataManager.Instance().titleListA.size() > index) {
                String title = DataManager.Instance().titleListA.get(index);
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                titleList = DataManager.Instance().titleListA;
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListA.get(index))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListA.get(index);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListA.get(index);
                }
                sectiontext = DataManager.Instance().sectionAtext.get(index).subTexts;
                title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                String[] titles = title.split("-");
                int section1 = Integer.parseInt(titles[0].trim());
                int section2 = Integer.parseInt(titles[titles.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= section1 && sectionAnswer.get(i).Number <= section2) {
                        answerList.add(sectionAnswer.get(i));
                    }
                }
            } else if (packName.equals("B") && DataManager.Instance().titleListB.size() > index) {
                String title = DataManager.Instance().titleListB.get(index);
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                titleList = DataManager.Instance().titleListB;
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(index))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(index);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListB.get(index);
                }
                title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                String[] titles = title.split("-");
                sectiontext = DataManager.Instance().sectionBtext.get(index).subTexts;
                int section1 = Integer.parseInt(titles[0].trim());
                int section2 = Integer.parseInt(titles[titles.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= section1 && sectionAnswer.get(i).Number <= section2) {
                        answerList.add(sectionAnswer.get(i));
                    }
                }
            } else if (packName.equals("C") && DataManager.Instance().titleListC.size() > index) {
                String title = DataManager.Instance().titleListC.get(index);
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                titleList = DataManager.Instance().titleListC;
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(index))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(index);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListC.get(index);
                }
                sectiontext = DataManager.Instance().sectionCtext.get(curPosition).subTexts;
                title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                String[] titles = title.split("-");
                int section1 = Integer.parseInt(titles[0].trim());
                int section2 = Integer.parseInt(titles[titles.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= section1 && sectionAnswer.get(i).Number <= section2) {
                        answerList.add(sectionAnswer.get(i));
                    }
                }
            }
            sectionExplain = DataManager.Instance().explains;
        } else {
            if (packName.equals("A") && DataManager.Instance().titleListA.size() > index) {
                String title = DataManager.Instance().titleListA.get(position);
                titleList = DataManager.Instance().titleListA;
                sectionAnswer = DataManager.Instance().sectionAnswerA;
                sectiontext = DataManager.Instance().sectionAtext.get(position).subTexts;
                sectionExplain = DataManager.Instance().explains;
                answerList.add(sectionAnswer.get(position));
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListA.get(position))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListA.get(position);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListA.get(position);
                }
            } else if (packName.equals("B") && DataManager.Instance().titleListB.size() > index) {
                isSectionD = false;
                String title = DataManager.Instance().titleListB.get(curPosition);
                title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                String[] titles = title.split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerB;
                int section1 = Integer.parseInt(titles[0].trim());
                int section2 = Integer.parseInt(titles[titles.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= section1 && sectionAnswer.get(i).Number <= section2) {
                        answerList.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == section1) {
                            sectiontext = DataManager.Instance().sectionBtext.get(i).subTexts;
                        }
                    }
                }
                titleList = DataManager.Instance().titleListB;
                sectionExplain = DataManager.Instance().explains;
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(curPosition))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListB.get(curPosition);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListB.get(curPosition);
                }
            } else if (packName.equals("C") && DataManager.Instance().titleListC.size() > index) {
                String title = DataManager.Instance().titleListC.get(position);
                title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                String[] titles = title.split("-");
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                int section1 = Integer.parseInt(titles[0].trim());
                int section2 = Integer.parseInt(titles[titles.length - 1].trim());
                for (int i = 0; i < sectionAnswer.size(); i++) {
                    if (sectionAnswer.get(i).Number >= section1 && sectionAnswer.get(i).Number <= section2) {
                        answerList.add(sectionAnswer.get(i));
                        if (sectionAnswer.get(i).Number == section1 && i < DataManager.Instance().sectionCtext.size()) {
                            sectiontext = DataManager.Instance().sectionCtext.get(i).subTexts;
                        }
                    }
                }
                titleList = DataManager.Instance().titleListC;
                sectionAnswer = DataManager.Instance().sectionAnswerC;
                sectionExplain = DataManager.Instance().explains;
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(position))) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/" + DataManager.Instance().titleListC.get(position);
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/" + DataManager.Instance().titleListC.get(position);
                }
            } else if (packName.equals("D") && DataManager.Instance().titleListD.size() > index) {
                isSectionD = true;
                if (index <= DataManager.Instance().titleListD.size()) {
                    if (DataManager.Instance().titleListD.size() > 0) {
                        String title = DataManager.Instance().titleListD.get(index);
                        title = title.replace("第", "").replace("题", "").replace(".mp3", "");
                        String[] titles = title.split("-");
                        if (sectionAnswer == null) {
                            sectionAnswer = new ArrayList<AnswerAB>();
                        }
                        if (sectiontext == null) {
                            sectiontext = new ArrayList<Text>();
                        }
                        int i = 0;
                        for (int j = 0; j < DataManager.Instance().sectionDtext.size(); j++) {
                            for (int k = 0; k < DataManager.Instance().sectionDtext.get(j).subTextCs.size(); k++) {
                                Text text1 = new Text();
                                text1.NumberIndex = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).NumberIndex;
                                text1.Timing = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Timing1;
                                text1.Sentence = DataManager.Instance().sectionDtext.get(j).subTextCs.get(k).Sentence;
                                String[] split1 = text1.Sentence.split(" ");
                                if (i < DataManager.Instance().sectionAnswerD.size()) {
                                    String[] split2 = DataManager.Instance().sectionAnswerD.get(i).Question.split(" ");
                                    if (split1[0].equals(split2[0])) {
                                        if (split1[1].equals(split2[1])) {
                                            aba = new AnswerAB();
                                            aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(i).Answer;
                                            aba.TestTime = DataManager.Instance().sectionAnswerD.get(i).TestTime;
                                            aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(i).Question;
                                            aba.Number = DataManager.Instance().sectionAnswerD.get(i).Number;
                                            aba.localSound = DataManager.Instance().sectionAnswerD.get(i).localSound;
                                            aba.Sound = DataManager.Instance().sectionAnswerD.get(i).Sound;
                                            answerList.add(aba);
                                            aba = null;
                                            i++;
                                        } else if (!split1[split1.length - 1].equals(split2[split2.length - 1])) {
                                            aba = new AnswerAB();
                                            aba.Answer = "";
                                            aba.TestTime = "";
                                            aba.Question = text1.Sentence;
                                            aba.Number = text1.NumberIndex;
                                            aba.localSound = "";
                                            aba.Sound = "";
                                            answerList.add(aba);
                                            aba = null;
                                        } else if (split1[split1.length - 2].equals(split2[split2.length - 2])) {
                                            aba = new AnswerAB();
                                            aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(i).Answer;
                                            aba.TestTime = DataManager.Instance().sectionAnswerD.get(i).TestTime;
                                            aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(i).Question;
                                            aba.Number = DataManager.Instance().sectionAnswerD.get(i).Number;
                                            aba.localSound = DataManager.Instance().sectionAnswerD.get(i).localSound;
                                            aba.Sound = DataManager.Instance().sectionAnswerD.get(i).Sound;
                                            answerList.add(aba);
                                            aba = null;
                                            i++;
                                        }
                                    } else if (split1[split1.length - 1].equals(split2[split2.length - 1])) {
                                        if (split1[split1.length - 2].equals(split2[split2.length - 2])) {
                                            aba = new AnswerAB();
                                            aba.Answer = aba.Answer + DataManager.Instance().sectionAnswerD.get(i).Answer;
                                            aba.TestTime = DataManager.Instance().sectionAnswerD.get(i).TestTime;
                                            aba.Question = aba.Question + DataManager.Instance().sectionAnswerD.get(i).Question;
                                            aba.Number = DataManager.Instance().sectionAnswerD.get(i).Number;
                                            aba.localSound = DataManager.Instance().sectionAnswerD.get(i).localSound;
                                            aba.Sound = DataManager.Instance().sectionAnswerD.get(i).Sound;
                                            answerList.add(aba);
                                            aba = null;
                                            i++;
                                        }
                                    } else {
                                        aba = new AnswerAB();
                                        aba.Answer = "";
                                        aba.TestTime = "";
                                        aba.Question = text1.Sentence;
                                        aba.Number = text1.NumberIndex;
                                        aba.localSound = "";
                                        aba.Sound = "";
                                        answerList.add(aba);
                                        aba = null;
                                    }
                                    sectiontext.add(text1);
                                }
                            }
                        }
                    }
                }
                titleList = DataManager.Instance().titleListD;
                sectionExplain = DataManager.Instance().explains;
                if (fileIsExists(DataManager.Instance().pathRoot + "/" + year1 + "/C" + indexC + ".mp3")) {
                    titlepath = DataManager.Instance().pathRoot + "/" + year1 + "/C" + indexC + ".mp3";
                } else {
                    titlepath = "http://cetsounds.example/6/" + year1 + "/C" + indexC + ".mp3";
                }
            }
        }
        if (answerList.size() > 0) {
            currentTextViewTQ.AttributeSet(answerList.get(0).TestTime,TransTextTime(answerList.get(0).TestTime), "cet6_listening_text",""+sectiontext.get(0).NumberIndex);
            currentTextViewT.AttributeSet(answerList.get(0).TestTime,TransTextTime(answerList.get(0).TestTime), "cet6_listening_text",""+sectiontext.get(0).NumberIndex);
        }

        currentTextViewTQ.setTextList(sectiontext);
        currentTextViewT.setTextList(sectiontext);
        seekBar.setProgress(0);
        adapter.answerList = answerList;
        adapter.packNameString = type;
        adapter.notifyDataSetChanged();
        setView();
    }
    /**
     * Formats a compact year code for display: "2016061" gives "2016年06月第1套", "201606" gives
     * "2016年06月", and a code shorter than 6 characters gives an empty string. Codes of 8 or more
     * characters get only the year and month part.
     */
    public String TransTextTime(String testtime){
        String str = new String();
        int length=testtime.length();
        if (length>=6){
            str+= testtime.substring(0, 4);
            str+="年";
            str+=testtime.substring(4, 6);
            str+="月";
        }
        // Only a seven-character code gets the set part, taken from character 6 onward.
        if (length==7){
            str+="第";
            str+=testtime.substring(6);
            str+="套";
        }
        return str;
    }
    /**
     * Resets all three tabs to 18sp text, the pressed color and a white background.
     */
    public void initui() {
        btn_download.setTextColor(getResources().getColor(R.color.spoken_back_press));
        btn_downloading.setTextColor(getResources().getColor(R.color.spoken_back_press));
        btn_downloaded.setTextColor(getResources().getColor(R.color.spoken_back_press));
        btn_download.setTextSize(18);
        btn_downloading.setTextSize(18);
        btn_downloaded.setTextSize(18);
        btn_download.setBackgroundColor(getResources().getColor(R.color.white));
        btn_downloading.setBackgroundColor(getResources().getColor(R.color.white));
        btn_downloaded.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * initui runs first so the tab highlighted before is reset; the first tab is then enlarged to
     * 24sp and recolored.
     */
    void toDownloadPage() {
        initui();
        btn_download.setTextSize(24);
        btn_download.setTextColor(getResources().getColor(R.color.fragment_text));
    }

    /**
     * Same highlighting for the second tab.
     */
    void toDownloadingPage() {
        initui();
        btn_downloading.setTextSize(24);
        btn_downloading.setTextColor(getResources().getColor(R.color.fragment_text));
    }

    /**
     * Same highlighting for the third tab.
     */
    void toDownloadedPage() {
        initui();
        btn_downloaded.setTextSize(24);
        btn_downloaded.setTextColor(getResources().getColor(R.color.fragment_text));
    }

    /**
     * VIP status toasts: 0 means active, 1 means not a member, 2 means expired and shows the
     * stored end time, and 3 asks the user to check the network.
     */
    Handler handler5 = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(ListeningQuestionDetail.this, "尊敬VIP会员，您可以享受我们的最优质的服务!", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(ListeningQuestionDetail.this, "您当前不是VIP会员,快快加入我们的会员计划吧!", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(ListeningQuestionDetail.this, "您VIP会员已于" + vi.end_time + "过期!，欢迎再次加入我们的会员计划！", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(ListeningQuestionDetail.this, R.string.play_check_network, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 获取vip信息
     */
    private void GetVipInfo() {
        // Requests the VIP record for the stored "phone" through ClientSession and reports the
        // outcome as a handler5 message: 0 for active, 2 for expired, 1 for any non-200 result, 3
        // on network errors.
        String phone = ConfigManager.Instance(this).loadString("phone");
        // 获取VIP信息请求对象并添加到请求队列去请求
        VipInfoRequest sir = new VipInfoRequest(phone);
        ClientSession.Instace().asynGetResponse(sir,
                new IResponseReceiver() {

                    @Override
                    public void onResponse(BaseHttpResponse response,
                                           BaseHttpRequest request, int rspCookie) {
                        // The cast assumes the session answers a VipInfoRequest with a
                        // VipInfoResponse.
                        VipInfoResponse response2 = (VipInfoResponse) response;
                        if (response2.result.equals("200")) {
                            Date curDate = new Date();//当前时间
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            Date endTime = null;
                            try {
                                // end_time is parsed as yyyy-MM-dd, which is midnight at the start
                                // of that day, so during the end day itself the current time is
                                // already later and the membership counts as expired. A
                                // ParseException only prints a trace and posts no message.
                                endTime = df.parse(response2.vi.end_time);
                                vi = response2.vi;
                                if (endTime.getTime() >= curDate.getTime()) {
                                    // Only an active membership updates the stored VIP flag and
                                    // "endtime"; an expired or missing one leaves both unchanged.
                                    SettingConfig.Instance(ListeningQuestionDetail.this).setVip(1);
                                    ConfigManager.Instance(ListeningQuestionDetail.this).putString("endtime", response2.vi.end_time);
                                    handler5.sendEmptyMessage(0);
                                } else {
                                    handler5.sendEmptyMessage(2);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else if (response2.result.equals("400")) {
                            handler5.sendEmptyMessage(1);
                        } else {
                            handler5.sendEmptyMessage(1);
                        }
                    }
                },
                null, new INetStateReceiver() {

                    @Override
                    public void onStartSend(BaseHttpRequest request,
                                            int rspCookie, int totalLen) {

                    }

                    @Override
                    public void onStartRecv(BaseHttpRequest req, int rspCookie,
                                            int totalLen) {

                    }

                    @Override
                    public void onStartConnect(BaseHttpRequest request,
                                               int rspCookie) {
                    }

                    @Override
                    public void onSend(BaseHttpRequest request, int rspCookie,
                                       int len) {
                    }

                    @Override
                    public void onRecv(BaseHttpRequest req, int rspCookie, int len) {
                    }

                    @Override
                    public void onRecvFinish(BaseHttpRequest req, int rspCookie) {
                    }

                    @Override
                    public void onSendFinish(BaseHttpRequest request,
                                             int rspCookie) {

                    }

                    @Override
                    public void onNetError(BaseHttpRequest request,
                                           int rspCookie, ErrorResponse errorInfo) {
                        // Network errors post the check-network message.
                        handler5.sendEmptyMessage(3);
                    }

                    @Override
                    public void onCancel(BaseHttpRequest request, int rspCookie) {

                    }

                    @Override
                    public void onConnected(BaseHttpRequest req, int rspCookie) {

                    }
                });

    }
    /**
     * Returns true only when the path exists; any exception from File, including the
     * NullPointerException for a null path, yields false.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

private TextView btn_download,btn_downloading,  btn_downloaded;
    /**
     * 获取听力原文的句子数据，保存为跟读用的数据
     */
    private  void getFragmentDate(){

        // Fetches the same sentence data as iniTextDate and stores it in DataManager as a
        // SpokenLibInfo, with titlepath as media source, year as id and the item count in
        // test_total.
        ReviewsService liveService = ServiceFactory.createService("http://www.reviews.example/", ReviewsService.class);
        DensityUtil.LogiUtil("getTextListendate","iniTextDate: year=== "+year +"===Number_text==="+Number_text+"===Type_text==="+Type_text);
        liveService.getTextListendate(year,""+Number_text,"cet6",Type_text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextListenResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in iniTextDate, an unknown host returns early; any other error closes
                        // mDialog, the dialog opened by iniTextDate, since this request opens none
                        // of its own.
                        if (e instanceof UnknownHostException) {
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(TextListenResponse Response) {
                        if (200==Response.getResult_code()){
                            if (Response.getInfo()!=null&&Response.getInfo().size()>0){
                                ArrayList<TextListenInfo> SpokenBaseInfos=Response.getInfo();
                                ArrayList<SpokenBaseInfo> baseInfo = new ArrayList<>();
                                for (int i=0;i<SpokenBaseInfos.size();i++){
                                    TextListenInfo item=SpokenBaseInfos.get(i);
                                    SpokenBaseInfo baseInfo1 =new SpokenBaseInfo();
                                    // Each timing string is multiplied by 10, and a sentence ends
                                    // where the next one begins: timings "150" and "320" give
                                    // timing 1500 with end_timing 3200. The last sentence gets a
                                    // fixed end value. A non-numeric timing throws
                                    // NumberFormatException.
                                    baseInfo1.timing=Integer.parseInt(item.timing)*10;
                                    baseInfo1.text_en=item.sentence;
                                    baseInfo1.text_cn=item.sentencecn;
                                    if (i<SpokenBaseInfos.size()-1){
                                        baseInfo1.end_timing=Integer.parseInt(SpokenBaseInfos.get(i+1).timing)*10;
                                    }
                                    else
                                    {
                                        baseInfo1.end_timing=200076;
                                    }
                                    baseInfo.add(baseInfo1);
                                }
                                SpokenLibInfo baseInfo3=new SpokenLibInfo();
                                // titlepath is read when the reply arrives, so it names whatever
                                // item is current at that moment.
                                baseInfo3.media_src=""+titlepath;
                                baseInfo3.id=""+year;
                                baseInfo3.sentences=baseInfo;
                                // test_total is the sentence count as a string, for example "12"
                                // for twelve items.
                                DataManager.Instance().test_total=""+SpokenBaseInfos.size();
                                DataManager.Instance().SpokenBasedata=baseInfo3;

                            }
                        }
                    }
                });

    }
}
