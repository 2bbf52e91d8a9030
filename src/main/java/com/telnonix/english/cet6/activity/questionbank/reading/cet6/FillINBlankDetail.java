/*
 * Shows one banked-cloze reading exercise. It takes the passage, word bank and explanations from
 * DataManager's rfillInBlank and turns them into FillInBlank items numbered from 26. The passage
 * is shown in a SubtitleSynView with each blank drawn as an underlined numbered label. A ViewPager
 * holds one FillInBlankFragment per item; on each page change, setSentenceInfo highlights the
 * matching number tab and redraws the passage so the current blank and any chosen words show.
 * Tapping a blank label or a number tab moves the pager, and tapping an English word opens the
 * word card. ini must run before the view setup, because every later step reads
 * sectionrfillInBlank, title and year, and the item list is published to DataManager, from which
 * setSentenceInfo reads the answers back.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.cet6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.StatusBarUtils;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet6.adapter.other.TitleQuestionTwoRAdapter;
import com.telnonix.english.cet6.adapter.questionbank.BaseViewPagerAdapter;
import com.telnonix.english.cet6.entity.FillInBlank;
import com.telnonix.english.cet6.entity.RFillInBlank;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.Text;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.SubtitleSynView;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for the cloze screen; most fields cache views bound once in findView and then used by
 * the listeners and by setSentenceInfo.
 */
public class FillINBlankDetail extends FragmentActivity {
    private Context mContext;
    private MyPhoneStateListener phoneStateListener;
    private TitleQuestionTwoRAdapter adapter;
    private Button btn_title_left;
    private Button btn_title_right;
    private Button btn_title_word;
    private Button tv_title_name;
    private GetDeviceInfo getDeviceInfo;
    private StudyRecordInfo studyRecordInfo;
    private String LessonId;
    private LinearLayout fb_option_card;
    private ImageView img_fb_analysis;
    private ImageView img_fb_answer;
    private WordCard wordCard;
    private ImageButton btn_op_up;
    private ImageButton btn_op_gone;

    private RelativeLayout ll_26;
    private RelativeLayout ll_27;
    private RelativeLayout ll_28;
    private RelativeLayout ll_29;
    private RelativeLayout ll_30;
    private RelativeLayout ll_31;
    private RelativeLayout ll_32;
    private RelativeLayout ll_33;
    private RelativeLayout ll_34;
    private RelativeLayout ll_35;

    private TextView tv_26;
    private TextView tv_27;
    private TextView tv_28;
    private TextView tv_29;
    private TextView tv_30;
    private TextView tv_31;
    private TextView tv_32;
    private TextView tv_33;
    private TextView tv_34;
    private TextView tv_35;

    TextView mTextView;
    TextView tv_cur_select;
    private String title;
    private LinearLayout ll_question_num;
    private BaseViewPagerAdapter mBaseViewPagerAdapter;
    /**
     * One fragment per FillInBlank item, built in initData; the pager position equals the list
     * index, so the question number is position + 26.
     */
    private List<FillInBlankFragment> mFragmentList;
    private LinearLayout ll_fb_answer;
    /**
     * Bound in initView, which onCreate runs before initData gives it an adapter; every number-tab
     * listener and the passage tap handler move this pager.
     */
    ViewPager mViewPager;
    private String year;
    private String TitleName;
    /**
     * Read from DataManager in ini; word and explanation are split there and original and
     * translation in setView without null checks, so all four must be set before this activity
     * starts.
     */
    public RFillInBlank sectionrfillInBlank;
    /**
     * Toggle state for the question-number panel: 0 means hidden, so the next tap on btn_op_up
     * shows it, and 1 means shown.
     */
    private int num_flag = 0;
    private int mIndexId = -1;
    /**
     * Items built in ini, one per explanation segment; the same list object is also stored in
     * DataManager.
     */
    private ArrayList<FillInBlank> mFillInBlankList;
    private ImageView im_bottom_black;
    /**
     * Public and starts empty; it is copied into DialogThridUtils.shareTitle just before the share
     * dialog opens.
     */
    public String shareTitle = "";

    /**
     * Setup order matters: ini fills sectionrfillInBlank, title, year and the item list; findView
     * must come before setView and addListener, which use the views; initView creates the pager
     * before initData gives it an adapter and fragments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_blanck_main);
        StatusBarUtils.setStatusBarMode(FillINBlankDetail.this, true, R.color.ali_feedback_color_white);
        ini();
        findView();
        setView();
        addListener();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the call-state registration made in ini by listening again with LISTEN_NONE, so
        // no more call-state callbacks arrive after the activity is gone.
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Builds the question items from the shared section data, reads year and title from the
     * launching intent, registers the call-state listener and fills the study record.
     */
    public void ini(){
        sectionrfillInBlank = DataManager.Instance().rfillInBlank;
        mFillInBlankList = new ArrayList<>();
        // The word bank is one comma-separated string; each entry is split at its dots below, so
        // the entry "A.offer" gives answer "A".
        String[] One = sectionrfillInBlank.word.split(",");
        String Two = sectionrfillInBlank.explanation;
        // Splitting on the explanation marker leaves the text before the first marker in Three[0]
        // and one segment per marker after it; for example "intro【解题点拨】x【解题点拨】y" gives three
        // parts. The loop below then puts the marker, in the highlight color, back in front of
        // each part.
        String[] Three = Two.split("【解题点拨】");
        for(int i = 0; i < Three.length; i++){
            String temp = Three[i].replace("【解题点拨】","");
            String temp2 = "<font color='#f97c0b'>【解题点拨】</font>";
            temp2 = temp2 + temp;
            Three[i] = temp2;
        }
        // One item per part, numbered from 26, so three parts make questions 26, 27 and 28; the
        // item count comes from the explanation, not from the word bank.
        for(int i = 0; i < Three.length; i++){
            FillInBlank fillInBlank = new FillInBlank();
            fillInBlank.questionId = i+26;
            // Every item shares the same whole word-bank array as its options.
            fillInBlank.option = One;
            // Item i takes the part after the i-th marker, Three[i+1], and the last item gets no
            // explanation; in the example, 26 gets x, 27 gets y and 28 gets none.
            if(i < Three.length - 1 && (i+1) < Three.length)
                fillInBlank.explain = Three[i+1];
            // Only the first One.length items get an answer; if the bank has fewer entries than
            // there are parts, the remaining items keep answer and explain_answer unset.
            // explain_answer keeps the full entry, such as "A.offer".
            if(i < One.length) {
                String[] word = One[i].split("\\.");
                fillInBlank.answer = word[0];
                fillInBlank.explain_answer = One[i];
            }
            mFillInBlankList.add(fillInBlank);
        }
        // Published so that setSentenceInfo, which reads myanswer and myanswerword from
        // DataManager, sees these same item objects.
        DataManager.Instance().mFillInBlankList = mFillInBlankList;
        mContext = FillINBlankDetail.this;
        Intent intent = getIntent();
        year = intent.getStringExtra("year");
        title = intent.getStringExtra("title");

        // Call-state listener registered here and removed in onDestroy.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new MyPhoneStateListener();
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // Read_text keeps its empty default when the passage is null.
        if(sectionrfillInBlank.original != null){
            Read_text=sectionrfillInBlank.original;
        }

        getDeviceInfo = new GetDeviceInfo(mContext);
        studyRecordInfo= new StudyRecordInfo();
        studyRecordInfo.appId = "220";
        studyRecordInfo.appName = "ToelfListening";
        studyRecordInfo.Lesson = "cet6";
        studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
        studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
        studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
        studyRecordInfo.LessonId = LessonId;
        studyRecordInfo.updateTime = "   ";
        studyRecordInfo.EndFlg = " ";
        // uid falls back to "0" when no user is logged in.
        if( AccountManager.Instace(mContext).checkUserLogin()){
            studyRecordInfo.uid=AccountManager.Instace(mContext).userId;
        }else{
            studyRecordInfo.uid="0";
        }
    }

    /**
     * Passage view showing the sentences built in setView and rebuilt in setSentenceInfo; taps on
     * its text arrive through tp.
     */
    private SubtitleSynView currentTextViewOriginal = null;

    /**
     * Binds views once; the ten number tabs for 26 to 35 all start on the btn_selected background,
     * the same reset state that setSentenceInfo restores.
     */
    public void findView() {
        currentTextViewOriginal = (SubtitleSynView) findViewById(R.id.current_fb_original);
        ll_fb_answer = (LinearLayout)findViewById(R.id.ll_fb_answer); //参考答案
        ll_fb_active = (LinearLayout)findViewById(R.id.ll_fb_active);
        ll_fb_analysis = (LinearLayout)findViewById(R.id.ll_fb_analysis);
        ll_fb_course = (LinearLayout)findViewById(R.id.ll_fb_course);
        ll_bottom_bar = (LinearLayout)findViewById(R.id.ll_bottom_bar);
        ll_question_num = (LinearLayout)findViewById(R.id.ll_question_num);
        btn_op_gone = (ImageButton)findViewById(R.id.btn_op_gone);
        fb_option_card = (LinearLayout)findViewById(R.id.fb_option_card);
        img_fb_analysis = (ImageView)findViewById(R.id.img_fb_analysis);
        img_fb_answer = (ImageView)findViewById(R.id.img_fb_answer);
        wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
        btn_op_up = (ImageButton)findViewById(R.id.btn_op_up);

        ll_26 = (RelativeLayout)findViewById(R.id.ll_26);
        ll_27 = (RelativeLayout)findViewById(R.id.ll_27);
        ll_28 = (RelativeLayout)findViewById(R.id.ll_28);
        ll_29 = (RelativeLayout)findViewById(R.id.ll_29);
        ll_30 = (RelativeLayout)findViewById(R.id.ll_30);
        ll_31 = (RelativeLayout)findViewById(R.id.ll_31);
        ll_32 = (RelativeLayout)findViewById(R.id.ll_32);
        ll_33 = (RelativeLayout)findViewById(R.id.ll_33);
        ll_34 = (RelativeLayout)findViewById(R.id.ll_34);
        ll_35 = (RelativeLayout)findViewById(R.id.ll_35);

        tv_26 = (TextView)findViewById(R.id.tv_26);
        tv_27 = (TextView)findViewById(R.id.tv_27);
        tv_28 = (TextView)findViewById(R.id.tv_28);
        tv_29 = (TextView)findViewById(R.id.tv_29);
        tv_30 = (TextView)findViewById(R.id.tv_30);
        tv_31 = (TextView)findViewById(R.id.tv_31);
        tv_32 = (TextView)findViewById(R.id.tv_32);
        tv_33 = (TextView)findViewById(R.id.tv_33);
        tv_34 = (TextView)findViewById(R.id.tv_34);
        tv_35 = (TextView)findViewById(R.id.tv_35);

        tv_26.setBackgroundResource(R.drawable.btn_selected);
        tv_27.setBackgroundResource(R.drawable.btn_selected);
        tv_28.setBackgroundResource(R.drawable.btn_selected);
        tv_29.setBackgroundResource(R.drawable.btn_selected);
        tv_30.setBackgroundResource(R.drawable.btn_selected);
        tv_31.setBackgroundResource(R.drawable.btn_selected);
        tv_32.setBackgroundResource(R.drawable.btn_selected);
        tv_33.setBackgroundResource(R.drawable.btn_selected);
        tv_34.setBackgroundResource(R.drawable.btn_selected);
        tv_35.setBackgroundResource(R.drawable.btn_selected);

        // Title bar: the left button goes back, the right one shares, and the word button opens
        // MyFavWordActivity, all wired in addListener.
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_word = (Button) findViewById(R.id.btn_title_word) ;
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_word.setVisibility(View.VISIBLE);
        btn_title_word.setBackgroundResource(R.drawable.word);
        tv_title_name = (Button) findViewById(R.id.btn_title);
    }

    /**
     * Draws the first passage with every blank shown as an unanswered numbered label, and sets the
     * title; setSentenceInfo later redraws it with the current question and answers.
     */
    public void setView() {
        btn_op_up.setBackgroundResource(R.drawable.pm_menu);
        img_fb_answer.setBackgroundResource(R.drawable.img_answer_w);
        img_fb_analysis.setBackgroundResource(R.drawable.img_analysis_w);

        String temp = sectionrfillInBlank.original;
        // Blanks are written as three underscores, and each gap between pieces becomes one label
        // numbered from 26; for example "A ___ b ___ c" splits into three pieces and gets labels
        // 26 and 27.
        String[] word = temp.split("___");

        int num = 26;
        String temp1 = "";
        for(int i = 0; i < word.length - 1; i++) {
            temp1 = temp1 + word[i] + " <u><font color='#808080'>&nbsp;&nbsp;&nbsp;" + num+".答题&nbsp;&nbsp;&nbsp;</font></u> ";
            num++;
        }
        // The last piece follows the last blank and needs no label, which is why the loop above
        // stops one short of word.length.
        temp = temp1 + word[word.length - 1];
        ArrayList<Text> textList = new ArrayList<Text>();
        // Once the labels are in, the passage is cut into sentences at "++" and the translation is
        // cut the same way; sentence i pairs with translation i, and a sentence past the end of
        // the translation list gets no SentenceCN.
        String[] OneS = temp.split("\\+\\+");
        String[] TwoS = sectionrfillInBlank.translation.split("\\+\\+");
        for(int i = 0; i < OneS.length; i++ ){
            Text text = new Text();
            text.TestType = 0;
            text.PartType = 0;
            text.TitleNum = 0;
            text.TitleName = title;
            // SenIndex and NumberIndex are 1-based.
            text.SenIndex = i+1;
            text.TitleTime = year;
            text.NumberIndex = i+1;
            text.Number = 0;
            if(i < TwoS.length )
                text.SentenceCN = TwoS[i];
            text.Sex = "";
            text.Sentence = "\t\t\t"+OneS[i] ;
            text.Timing = 0;
            text.Sound = "";
            textList.add(text);
        }
        // tp is set together with the list so taps on the passage reach selectTextEvent.
        currentTextViewOriginal.setTextList(textList);
        currentTextViewOriginal.setTpstcb(tp);
        // AttributeSet gets the first sentence's NumberIndex, which is 1; it is called only here
        // and not on later redraws.
        if(textList.size()>0){
            currentTextViewOriginal.AttributeSet(year,title,"FilInBlank_text",""+textList.get(0).NumberIndex );
        }
        currentTextViewOriginal.initSubtitleSum("FillINBlankDetail");

        // The shown title has the exam-paper prefixes and the section name removed by plain
        // replace, so only the remaining text stays.
        String title1 = title;
        if(title.contains("四级真题"))
            title1 = title1.replace("四级真题", "");
        if(title.contains("六级真题"))
            title1 = title1.replace("六级真题", "");
        title1 = title1.replace("选词填空","");
        tv_title_name.setText(title1);
    }

    /**
     * Called from onPageSelected with the pager index; updates the counter, moves the highlight to
     * the matching tab and rebuilds the passage from the current answers in DataManager.
     */
    public void setSentenceInfo(int curSeclect) {
        // The counter shows index + 1 over a fixed 8, and tv_cur_select shows the question number;
        // for example index 3 gives "4/8" and "29".
        mTextView.setText(String.format("%d/8", curSeclect + 1));
        tv_cur_select.setText(String.format("%d", curSeclect + 26));

        // All ten tabs go back to black on btn_selected first, so only the tab chosen below keeps
        // the highlight.
        tv_26.setTextColor(getResources().getColor(R.color.black));
        tv_27.setTextColor(getResources().getColor(R.color.black));
        tv_28.setTextColor(getResources().getColor(R.color.black));
        tv_29.setTextColor(getResources().getColor(R.color.black));
        tv_30.setTextColor(getResources().getColor(R.color.black));
        tv_31.setTextColor(getResources().getColor(R.color.black));
        tv_32.setTextColor(getResources().getColor(R.color.black));
        tv_33.setTextColor(getResources().getColor(R.color.black));
        tv_34.setTextColor(getResources().getColor(R.color.black));
        tv_35.setTextColor(getResources().getColor(R.color.black));

        tv_26.setBackgroundResource(R.drawable.btn_selected);
        tv_27.setBackgroundResource(R.drawable.btn_selected);
        tv_28.setBackgroundResource(R.drawable.btn_selected);
        tv_29.setBackgroundResource(R.drawable.btn_selected);
        tv_30.setBackgroundResource(R.drawable.btn_selected);
        tv_31.setBackgroundResource(R.drawable.btn_selected);
        tv_32.setBackgroundResource(R.drawable.btn_selected);
        tv_33.setBackgroundResource(R.drawable.btn_selected);
        tv_34.setBackgroundResource(R.drawable.btn_selected);
        tv_35.setBackgroundResource(R.drawable.btn_selected);

        // Indexes 0 to 9 map to tabs 26 to 35; any other index leaves every tab unhighlighted and
        // only rewrites the counter.
        switch (curSeclect){
            case 0:
                tv_26.setBackgroundResource(R.drawable.current_op_bg);
                tv_26.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                tv_27.setBackgroundResource(R.drawable.current_op_bg);
                tv_27.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                tv_28.setBackgroundResource(R.drawable.current_op_bg);
                tv_28.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                tv_29.setBackgroundResource(R.drawable.current_op_bg);
                tv_29.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                tv_30.setBackgroundResource(R.drawable.current_op_bg);
                tv_30.setTextColor(getResources().getColor(R.color.white));
                break;
            case 5:
                tv_31.setBackgroundResource(R.drawable.current_op_bg);
                tv_31.setTextColor(getResources().getColor(R.color.white));
                break;
            case 6:
                tv_32.setBackgroundResource(R.drawable.current_op_bg);
                tv_32.setTextColor(getResources().getColor(R.color.white));
                break;
            case 7:
                tv_33.setBackgroundResource(R.drawable.current_op_bg);
                tv_33.setTextColor(getResources().getColor(R.color.white));
                break;
            case 8:
                tv_34.setBackgroundResource(R.drawable.current_op_bg);
                tv_34.setTextColor(getResources().getColor(R.color.white));
                break;
            case 9:
                tv_35.setBackgroundResource(R.drawable.current_op_bg);
                tv_35.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                mTextView.setText(String.format("%d/8", curSeclect + 1));
                break;
        }

        // Rebuilds the blanks with the same numbering as setView. A blank whose item has an answer
        // becomes ✎(number) plus the chosen word; otherwise it stays a numbered 答题 label, drawn in
        // the highlight color for the current question and in a pale color for the others.
        String temp = sectionrfillInBlank.original;
        String[] word = temp.split("___");
        int num = 26;
        String temp1 = "";
        for(int i = 0; i < word.length - 1; i++) {
            // num reaches curSeclect + 26 at blank index curSeclect, so the blank of the current
            // question is the one highlighted.
            if(num == curSeclect+26){
                if(DataManager.Instance().mFillInBlankList.size() > i) {
                    // A myanswer equal to "无" counts as unanswered; equals is called on myanswer,
                    // so every item up to the blank count must have it set.
                    if (!DataManager.Instance().mFillInBlankList.get(i).myanswer.equals("无"))
                        temp1 = temp1 + word[i] + " <u><font color='#f97c0b'>&nbsp;&nbsp;&nbsp;✎(" + num + ")" +
                                DataManager.Instance().mFillInBlankList.get(i).myanswerword + "&nbsp;&nbsp;&nbsp;&nbsp;</font></u> ";
                    else
                        temp1 = temp1 + word[i] + "<u><font color='#f97c0b'>&nbsp;&nbsp;&nbsp;" + num + ".答题 &nbsp;&nbsp;&nbsp;</font></u> ";
                }else{
                    // Blanks past the end of the item list are drawn as unanswered.
                    temp1 = temp1 + word[i] + "<u><font color='#f97c0b'>&nbsp;&nbsp;&nbsp;" + num + ".答题 &nbsp;&nbsp;&nbsp;</font></u> ";
                }
            } else{
                if(DataManager.Instance().mFillInBlankList.size() > i) {
                    if (!DataManager.Instance().mFillInBlankList.get(i).myanswer.equals("无"))
                        temp1 = temp1 + word[i] + " <u><font color='#f97c0b'>&nbsp;&nbsp;&nbsp;✎(" + num + ")" +
                                DataManager.Instance().mFillInBlankList.get(i).myanswerword + "&nbsp;&nbsp;&nbsp;&nbsp;</font></u> ";
                    else
                        temp1 = temp1 + word[i] + "<u><font color='#e5e2f0'>&nbsp;&nbsp;&nbsp;" + num + ".答题 &nbsp;&nbsp;&nbsp;</font></u> ";
                }else{
                    temp1 = temp1 + word[i] + "<u><font color='#e5e2f0'>&nbsp;&nbsp;&nbsp;" + num + ".答题 &nbsp;&nbsp;&nbsp;</font></u> ";
                }
            }
            num++;
        }
        // Same sentence and translation pairing as setView, but with four leading tabs instead of
        // three.
        temp = temp1 + word[word.length - 1];
        ArrayList<Text> textList = new ArrayList<Text>();
        String[] OneS = temp.split("\\+\\+");
        String[] TwoS = sectionrfillInBlank.translation.split("\\+\\+");
        for(int i = 0; i < OneS.length; i++ ){
            Text text = new Text();
            text.TestType = 0;
            text.PartType = 0;
            text.TitleNum = 0;
            text.TitleName = title;
            text.SenIndex = i+1;
            text.TitleTime = year;
            text.NumberIndex = i+1;
            text.Number = 0;
            if(i < TwoS.length)
                text.SentenceCN = TwoS[i];
            text.Sex = "";
            text.Sentence = "\t\t\t\t"+OneS[i] ;
            text.Timing = 0;
            text.Sound = "";
            textList.add(text);
        }
        // setTextList and initSubtitleSum run again on each page change so the view shows the new
        // labels.
        currentTextViewOriginal.setTextList(textList);
        currentTextViewOriginal.setTpstcb(tp);
        currentTextViewOriginal.initSubtitleSum("FillINBlankDetail");
    }

    /**
     * Wires the number tabs to pager pages and sets the toolbar and bottom-bar actions; it relies
     * on findView having bound every view first.
     */
    public void addListener() {
        ll_26.setOnClickListener(ll26OptionOnClickListener);
        ll_27.setOnClickListener(ll27OptionOnClickListener);
        ll_28.setOnClickListener(ll28OptionOnClickListener);
        ll_29.setOnClickListener(ll29OptionOnClickListener);
        ll_30.setOnClickListener(ll30OptionOnClickListener);
        ll_31.setOnClickListener(ll31OptionOnClickListener);
        ll_32.setOnClickListener(ll32OptionOnClickListener);
        ll_33.setOnClickListener(ll33OptionOnClickListener);
        ll_34.setOnClickListener(ll34OptionOnClickListener);
        ll_35.setOnClickListener(ll35OptionOnClickListener);
        btn_op_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips between showing the number panel with the close icon and hiding
                // it with the menu icon.
                if(num_flag == 0){
                    btn_op_up.setBackgroundResource(R.drawable.pm_close);
                    ll_question_num.setVisibility(View.VISIBLE);
                    num_flag = 1;
                }else{
                    btn_op_up.setBackgroundResource(R.drawable.pm_menu);
                    ll_question_num.setVisibility(View.GONE);
                    num_flag = 0;
                }
            }
        });
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(favTitleOnClickListener);
        btn_title_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(FillINBlankDetail.this, MyFavWordActivity.class);
                startActivity(intent);
            }
        });
        // Shows the option card and hides any open word card.
        ll_fb_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fb_option_card.setVisibility(View.VISIBLE);//选词卡
                wordCard.setVisibility(View.GONE);
            }
        });
        // The reference-answer screen opens without a login check, unlike the analysis below.
        ll_fb_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent();
                intent.setClass(FillINBlankDetail.this, FBAnswerActivity.class);
                startActivity(intent);
            }
        });
        ll_fb_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//跳转到 解析
                // Analysis opens only for a logged-in user with isVip() == 1; a logged-in non-VIP
                // gets the VIP dialog, and a tap while logged out does nothing.
                if( AccountManager.Instace(mContext).checkUserLogin()){
                    if(SettingConfig.Instance(mContext).isVip() == 1){
                        Intent intent= new Intent();
                        intent.setClass(FillINBlankDetail.this,FBExplainActivity.class);
                        startActivity(intent);
                    }else{
                        DialogThridUtils.showVipWindowDialog("FillInBlankDetail","完型填空详情",mContext, true,true);
                    }
                }
            }
        });
        ll_fb_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toClassDetils();
            }
        });
        // Closes both the option card and the word card.
        btn_op_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fb_option_card.setVisibility(View.GONE);//选词卡
                wordCard.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Opens the recommended course from saved config. A saved ad URL containing "classid" opens
     * CourseDetailActivity with the cached class info; any other URL longer than five characters
     * opens AllAppActivity with that URL and title.
     */
    private void toClassDetils(){

        if(mContext instanceof ListeningQuestionDetail){
            ListeningQuestionDetail listen = (ListeningQuestionDetail)mContext;
            listen.ViewToActivity();
        }
        String adPicUrl= ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String adTitle= ConfigManager.Instance(mContext).loadString("adTitle");
        if (adPicUrl.contains("classid")) {
            // Without cached class info, a classid link opens nothing.
            if(DataManager.Instance().myclassInfoResponse != null){
                Intent tiIntent = new Intent(mContext, CourseDetailActivity.class);
                tiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extras record where the user came from: the page code and name from
                // DataManager, plus a fixed source page and position.
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.from_page_code = DataManager.Instance().PageAdapter + "";
                userCountInfo.from_page_name = DataManager.Instance().PageAdapterName + "";
                tiIntent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
                tiIntent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                tiIntent.putExtra("from_page_code", "SubtitleSynView(推荐课程)");
                tiIntent.putExtra("from_position_code", "List:" + 2);
                mContext.startActivity(tiIntent);
            }
        } else {
            // Five characters or fewer counts as no link, so an empty setting opens nothing.
            if (adPicUrl.length()>5) {
                Intent intent = new Intent(mContext, AllAppActivity.class);
                intent.putExtra("url", adPicUrl);
                intent.putExtra("title",adTitle);
                if (!adPicUrl.equals("")) {
                    mContext.startActivity(intent);
                }
            }
        }
    }
    /**
     * Share button: the public shareTitle is copied into the static field before the dialog opens,
     * so the dialog reads this screen's title; a ParseException from the dialog is only printed.
     */
    private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                DialogThridUtils.shareTitle = shareTitle;
                DialogThridUtils.showAppPageWindowDialog(FillINBlankDetail.this, true,true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Back button closes this activity.
     */
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Bottom-bar entries bound in findView; ll_bottom_bar is hidden while the passage scrolls,
     * when a word lookup starts and when the pager jumps to a question.
     */
    private LinearLayout ll_fb_active;
    private LinearLayout ll_fb_analysis;
    private LinearLayout ll_fb_course;
    private LinearLayout ll_bottom_bar;
    /**
     * Receives taps on passage text from currentTextViewOriginal; paragraph selection is ignored.
     */
    private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {
        @Override
        public void selectParagraph(int position) {
        }
        @Override
        public void selectTextEvent(String str, String word, String TestType, String PartType, String TitleNum, String NumberIndex) {
            // The word card is hidden first, so any tap that is not a word lookup closes it.
            wordCard.setVisibility(View.GONE);
            String word2 = "答";
            String word3 = "题";
            String word4 = "✎";
            // matches tests the whole string, so only strings made entirely of letters, the empty
            // string included, count as an English word; a word with a hyphen or an apostrophe
            // goes to the later branches.
            if(str.matches("^[a-zA-Z]*")){//判断是不是字母
                // The lookup needs the network; offline, only a toast is shown and the card stays
                // hidden.
                if (CheckNetWork.isNetworkAvailable(FillINBlankDetail.this)) {
                    wordCard.setVisibility(View.VISIBLE);
                    ll_bottom_bar.setVisibility(View.GONE);
                    wordCard.searchWord(str, word, TestType, PartType, TitleNum, NumberIndex);
                } else {
                    Toast.makeText(FillINBlankDetail.this, R.string.play_check_network,
                            Toast.LENGTH_SHORT).show();
                }
            }else if(!str.matches(word2) && str.matches(word3) && !str.matches(word4)) {
                // Matching against a single character is an exact test, so this branch runs only
                // when the tapped text is exactly 题; everything else, including the blank labels,
                // falls to the jump branch.
                CustomToast.showToast(FillINBlankDetail.this, R.string.play_please_take_the_word, 1000);
            }else{
                // A tap on a blank label jumps the pager to that question. The number is cut out
                // of the tapped text and 26 is subtracted to get the page. Example: "✎(27)offer"
                // becomes "(27)offer", then "27)offer", then "27", so page 1 opens. "27.答题" also
                // becomes "27" and opens page 1. A label that does not parse is caught and ignored.
                fb_option_card.setVisibility(View.VISIBLE);//选词卡
                // The option card is shown before parsing, so it stays open even when the tapped
                // text turns out not to be a number.
                str = str.replace("✎","");
                str = str.replace("(","");
                // Two characters are kept because question numbers 26 to 35 have two digits;
                // Math.min stops substring from throwing on a one-character tap.
                str = str.substring(0,Math.min(2, str.length()));//字符串截取到前两位
                str = str.replace(")","");

                str = str.replace(" ","");

                str = str.trim();
                try {
                    int temp = Integer.parseInt(str);
                    wordCard.setVisibility(View.GONE);
                    ll_bottom_bar.setVisibility(View.GONE);
                    // The bottom bar and word card are hidden before the pager moves to the
                    // question.
                    mViewPager.setCurrentItem(temp - 26, true);
                } catch (NumberFormatException e) {
                    // A tap whose first two characters are not digits, such as punctuation, ends
                    // here with only the option card shown.
                    System.out.println(e);
                }
            }
        }
    };
    /**
     * Tabs 26 to 35 map to pager indexes 0 to 9. Each tab also resets num_flag to 0 without hiding
     * the number panel, so the next btn_op_up tap takes the show branch.
     */
    private View.OnClickListener ll26OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(0, true);
            num_flag = 0;
        }
    };
    private View.OnClickListener ll27OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(1, true);
            num_flag = 0;
        }
    };
    private View.OnClickListener ll28OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(2, true);
            num_flag = 0;
        }
    };
    private View.OnClickListener ll29OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(3, true);
            num_flag = 0;
        }
    };
    private View.OnClickListener ll30OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(4, true);
            num_flag = 0;
        }
    };
    private View.OnClickListener ll31OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(5, true);
            num_flag = 0;
        }
    };
    private View.OnClickListener ll32OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(6, true);
            num_flag = 0;
        }
    };
    private View.OnClickListener ll33OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(7, true);
            num_flag = 0;
        }
    };
    private View.OnClickListener ll34OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(8, true);
            num_flag = 0;
        }
    };
    private View.OnClickListener ll35OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(9, true);
            num_flag = 0;
        }
    };

    /**
     * Binds the page counter, the current-number label, the scroll view and the pager, and hooks
     * page changes.
     */
    private void initView() {
        mTextView = (TextView) this.findViewById(R.id.tv_page);
        tv_cur_select = (TextView) this.findViewById(R.id.tv_cur_select);
        mNoHorizontalScrollView = (ScrollView) findViewById(R.id.NoHorizontalScrollView);
        mViewPager = (ViewPager) this.findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The new page's fragment refreshes its buttons first, then the activity redraws;
                // mFragmentList must exist by the time a page changes, which initData ensures.
                mFragmentList.get(position).setAllBtnStatus();
                setSentenceInfo(position);
            }
        });
    }

    /**
     * Builds the pager contents and sets how touches on the passage affect the bottom bar.
     */
    private void initData() {
        mFragmentList = new ArrayList<>();
        // Fragment i gets index i, matching item i of mFillInBlankList and question i + 26.
        for (int i = 0; i < mFillInBlankList.size(); i++) {
            FillInBlankFragment fragment = FillInBlankFragment.newInstance(i);
            mFragmentList.add(fragment);
        }
        mBaseViewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mBaseViewPagerAdapter);

        //正文滑动时隐藏底部栏，其余触摸时显示
        currentTextViewOriginal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                switch (event.getAction()){
                    // Only ACTION_MOVE hides the bar; down, up, cancel and every other action show
                    // it again, so lifting the finger after a scroll brings it back.
                    case MotionEvent.ACTION_MOVE:
                        ll_bottom_bar.setVisibility(View.GONE);
                        break;
                    default :
                        ll_bottom_bar.setVisibility(View.VISIBLE);
                }
                // Returning false passes the event on to the passage view itself, so it still
                // handles scrolling and text taps.
                return result;
            }
        });
    }

    /**
     * Passage text copied from the section in ini when it is non-null.
     */
    String Read_text = "";

    /**
     * Registered in ini and removed in onDestroy; call-state changes reach it but trigger no
     * action.
     */
    class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
        }
    }

    ScrollView mNoHorizontalScrollView;
    /**
     * True until the window first gains focus, so the scroll to the top happens only once.
     */
    private boolean first = true;

    /**
     * Moves the scroll view back to its top-left corner.
     */
    private void scroll() {
        mNoHorizontalScrollView.scrollTo(0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Later focus changes, such as coming back from another screen, keep the current scroll
        // position.
        if (hasFocus && first) {
            scroll();
            first = false;
        }
    }
}
