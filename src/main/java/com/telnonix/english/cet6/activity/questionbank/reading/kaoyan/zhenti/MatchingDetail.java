/*
 * Shows a past-exam matching passage whose blanks are numbered from 41, with a swipeable page per
 * question under it. onCreate runs ini, findView, setView, addListener, initView and initData in
 * that order, and later steps depend on the fields and views set by earlier ones. ini turns the
 * DataManager answer list into FillInBlank items and stores that list back on DataManager, where
 * setSentenceInfo reads each item's chosen answer to redraw the passage. Tapping a blank marker in
 * the passage view goes through the callback tp to the matching ViewPager page. Changing the page
 * redraws the passage and the question header for that position.
 */
package com.telnonix.english.cet6.activity.questionbank.reading.kaoyan.zhenti;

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
import com.telnonix.english.cet6.activity.questionbank.reading.cet6.FBAnswerActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.activity.usercenter.MyFavWordActivity;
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
 * An activity for one passage, whose question data is all read from the DataManager singleton
 * rather than from the launching Intent; the Intent supplies only the year and title.
 */
public class MatchingDetail extends FragmentActivity {
    ScrollView mNoHorizontalScrollView;
    ViewPager mViewPager;
    /**
     * Holds the state of the question-number panel: 0 means hidden with the menu icon, 1 means
     * shown with the close icon. The btn_op_up listener flips it, and each option-tab listener
     * sets it back to 0.
     */
    private int num_flag = 0;
    private LinearLayout fb_option_card;//做题选项卡片容器

    private LinearLayout ll_question_num;
    private ImageButton btn_op_gone;//关闭选项卡片的按钮
    private ImageButton btn_op_up;
    /**
     * The passage record taken from DataManager. Its original text marks blanks with "___" and
     * splits paragraphs with "++", and its translation, when present, uses "++" in the same way.
     */
    public RFillInBlank sectionrfillInBlank;
    public String shareTitle = "";
    private Context mContext;
    private ImageView im_bottom_black;

    private BaseViewPagerAdapter mBaseViewPagerAdapter;//列表中的adapter
    /**
     * One MatchingFragment per question, so the pager position, this list's index and the
     * mFillInBlankList index all refer to the same question.
     */
    private List<MatchingFragment> mFragmentList;//listfragment集合
    private GetDeviceInfo getDeviceInfo;
    private StudyRecordInfo studyRecordInfo;
    private String year;
    private String title;
    private String LessonId;
    private String TitleName;

    private TextView tv_01;
    private TextView tv_02;
    private TextView tv_03;
    private TextView tv_04;
    private TextView tv_05;

    /**
     * Built in ini with one entry per answer record and then shared through
     * DataManager.Instance().mFillInBlankList, which is the copy setSentenceInfo reads.
     */
    private ArrayList<FillInBlank> mFillInBlankList;//题目列表


    private RelativeLayout ll_01;
    private RelativeLayout ll_02;
    private RelativeLayout ll_03;
    private RelativeLayout ll_04;
    private RelativeLayout ll_05;
    private TextView tv_cur_question;
    private LinearLayout ll_fb_answer;
    private LinearLayout ll_fb_active;
    private LinearLayout ll_fb_analysis;
    private LinearLayout ll_fb_course;
    private ImageView img_fb_answer;
    private ImageView img_fb_analysis;


    private Button tv_title_name;

    private LinearLayout ll_bottom_bar;
    private Button btn_title_left;
    private Button btn_title_right;
    private Button btn_title_word;


    private WordCard wordCard;
    /**
     * The passage view; setView fills it first and setSentenceInfo replaces its text list on each
     * page change.
     */
    private SubtitleSynView currentTextViewOriginal = null;

    /**
     * Assigned in initView rather than findView; it is first used from the page-change listener,
     * which can only fire after initView has run.
     */
    TextView tv_cur_select;
    private int mIndexId = -1;
    /**
     * Makes onWindowFocusChanged scroll to the top only on the first focus gain, not each time the
     * window regains focus.
     */
    private boolean first = true;
    String Read_text = "";
    private MyPhoneStateListener phoneStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters: setView needs the data from ini and the views from
        // findView, and initData uses the ViewPager that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaoyan_matching_main);
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        ini();
        findView();
        setView();
        addListener();
        initView();
        initData();
    }

    /**
     * Builds the question list, reads the Intent extras, starts listening for call state and fills
     * a study record from device and account data.
     */
    public void ini() {
        sectionrfillInBlank = DataManager.Instance().rfillInBlank;
        mFillInBlankList = new ArrayList<FillInBlank>();
        for (int i = 0; i < DataManager.Instance().rfillAnwserList.size(); i++) {
            FillInBlank fillInBlank = new FillInBlank();
            // Numbers questions from 41: index 0 becomes question 41 and index 4 becomes 45. The
            // jump in tp subtracts 41 to get back to the pager index.
            fillInBlank.questionId = i + 41;
            fillInBlank.question = DataManager.Instance().rfillAnwserList.get(i).QuesText;
            // Options are stored in one string separated by "++", so "A.x++B.y" becomes the two
            // options "A.x" and "B.y".
            fillInBlank.option = DataManager.Instance().rfillAnwserList.get(i).AnswerText.split("\\+\\+");
            fillInBlank.explain = DataManager.Instance().rfillAnwserList.get(i).AnswerExplain;
            fillInBlank.answer = DataManager.Instance().rfillAnwserList.get(i).Answer;
            fillInBlank.explain_answer = DataManager.Instance().rfillAnwserList.get(i).AnswerExplain;
            mFillInBlankList.add(fillInBlank);
        }

        // Must be stored before any page change, because setSentenceInfo reads answers from this
        // shared list, not from the local field.
        DataManager.Instance().mFillInBlankList = mFillInBlankList;
        mContext = this;
        Intent mintent = getIntent();
        year = mintent.getStringExtra("year");
        title = mintent.getStringExtra("title");
        TelephonyManager tpm = (TelephonyManager) this
                .getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new MyPhoneStateListener();
        // Registers for call-state changes; onDestroy unregisters the same listener with
        // LISTEN_NONE.
        tpm.listen(phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);
        if (sectionrfillInBlank.original != null)
            Read_text = sectionrfillInBlank.original;

        getDeviceInfo = new GetDeviceInfo(mContext);
        studyRecordInfo = new StudyRecordInfo();
        studyRecordInfo.appId = "220";
        studyRecordInfo.appName = "ToelfListening";
        studyRecordInfo.Lesson = "cet6";
        studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();
        studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();
        studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
        studyRecordInfo.LessonId = LessonId;
        studyRecordInfo.updateTime = "   ";
        studyRecordInfo.EndFlg = " ";
        // A user who is not logged in is recorded with uid "0".
        if (AccountManager.Instace(mContext).checkUserLogin())
            studyRecordInfo.uid = AccountManager.Instace(mContext).userId;
        else
            studyRecordInfo.uid = "0";
    }

    public void findView() {
        // Looks up every view that later steps use; the five tabs all start with the unselected
        // background.
        currentTextViewOriginal = (SubtitleSynView) this.findViewById(R.id.current_fb_original);//原文展示View

        ll_fb_answer = (LinearLayout) findViewById(R.id.ll_fb_answer);
        ll_fb_active = (LinearLayout) findViewById(R.id.ll_fb_active);
        ll_fb_analysis = (LinearLayout) findViewById(R.id.ll_fb_analysis);
        ll_fb_course = (LinearLayout) findViewById(R.id.ll_fb_course);
        ll_bottom_bar = (LinearLayout) findViewById(R.id.ll_bottom_bar);
        ll_question_num = (LinearLayout) findViewById(R.id.ll_question_num);


        btn_op_gone = (ImageButton) findViewById(R.id.btn_op_gone);//关闭选项卡片的按钮
        fb_option_card = (LinearLayout) findViewById(R.id.fb_option_card);//做题选项卡片
        img_fb_analysis = (ImageView) findViewById(R.id.img_fb_analysis);
        img_fb_answer = (ImageView) findViewById(R.id.img_fb_answer);


        wordCard = (WordCard) findViewById(R.id.title_base_wordcard);//单词卡片


        btn_op_up = (ImageButton) findViewById(R.id.btn_op_up);

        ll_01 = (RelativeLayout) findViewById(R.id.ll_01);
        ll_02 = (RelativeLayout) findViewById(R.id.ll_02);
        ll_03 = (RelativeLayout) findViewById(R.id.ll_03);
        ll_04 = (RelativeLayout) findViewById(R.id.ll_04);
        ll_05 = (RelativeLayout) findViewById(R.id.ll_05);

        tv_01 = (TextView) findViewById(R.id.tv_01);
        tv_02 = (TextView) findViewById(R.id.tv_02);
        tv_03 = (TextView) findViewById(R.id.tv_03);
        tv_04 = (TextView) findViewById(R.id.tv_04);
        tv_05 = (TextView) findViewById(R.id.tv_05);

        tv_01.setBackgroundResource(R.drawable.btn_selected);
        tv_02.setBackgroundResource(R.drawable.btn_selected);
        tv_03.setBackgroundResource(R.drawable.btn_selected);
        tv_04.setBackgroundResource(R.drawable.btn_selected);
        tv_05.setBackgroundResource(R.drawable.btn_selected);

        tv_cur_question = (TextView) findViewById(R.id.tv_cur_question);



        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);

        btn_title_right = (Button) this.findViewById(R.id.btn_title_right);
        btn_title_word = (Button) this.findViewById(R.id.btn_title_word);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_word.setVisibility(View.VISIBLE);
        btn_title_word.setBackgroundResource(R.drawable.word);
        tv_title_name = (Button) this.findViewById(R.id.btn_title);

    }

    /**
     * First render of the passage: each blank becomes a grey "answer" marker, the text is cut into
     * paragraphs, and each paragraph is paired with its translation.
     */
    public void setView() {
        btn_op_up.setBackgroundResource(R.drawable.pm_menu);

        img_fb_answer.setBackgroundResource(R.drawable.img_answer_w);
        img_fb_analysis.setBackgroundResource(R.drawable.img_analysis_w);

        if (sectionrfillInBlank.original != null) {
            String str_ = sectionrfillInBlank.original;

            // For n blanks the split gives n+1 pieces. For example "A ___ B ___ C" gives ["A ", "
            // B ", " C"], and the loop puts a marker after each piece except the last.
            String[] original = str_.split("___");
            String str1 = "";

            for (int i = 0; i < original.length - 1; i++) {
                // A marker is added only while the answer list is shorter than the piece count.
                // When it is not, str1 stays empty and only the last piece is shown.
                if (DataManager.Instance().rfillAnwserList.size() < original.length) {
                    String textid = DataManager.Instance().rfillAnwserList.get(i).QuesIndex + "";
                    str1 = str1
                            + original[i]
                            + " <u><font color='#808080'>&nbsp;&nbsp;&nbsp;✎(" + textid + ")答题&nbsp;&nbsp;&nbsp;</font></u> ";
                }
            }
            // The text after the last blank is appended without a marker.
            str_ = str1 + original[original.length - 1];

            ArrayList<Text> list=new ArrayList<Text>();
            String str_para=str_.replace("___ .++", "___ .\t\t\t");
            // Each "++"-separated paragraph becomes one Text entry in the subtitle view.
            String[] split_original=str_para.split("\\+\\+");
            // Default of 24 empty translations. When the passage has no translation, each
            // paragraph slot instead gets a placeholder message saying the translation is in
            // progress.
            String[] trans={"","","","","","","","","","","","",
                    "","","","","","","","","","","",""};
            if (sectionrfillInBlank.translation==null ){
                for (int k = 0; k <split_original.length ; k++) {
                    trans[k]="翻译正在紧张的制作过程中，请耐心待。谢谢配合";

                }
            }else {
                // With a translation present, paragraphs and translations are paired by index.
                // Paragraphs past the end of the translation keep SentenceCN unset because of the
                // i < trans.length check.
                trans=sectionrfillInBlank.translation.split("\\+\\+");
            }
            for (int i = 0; i <split_original.length ; i++) {
                Text e=new Text();
                e.TestType=0;
                e.PartType=0;
                e.TitleNum=0;
                e.TitleName=title;
                // Sentence indexes start at 41, the same base as the question numbers.
                e.SenIndex=i+41;
                e.TitleTime=year;
                e.NumberIndex=i+41;
                e.Number=0;
                if (i < trans.length) {
                    e.SentenceCN=trans[i];
                }
                e.Sex="";
                e.Sentence="\t\t\t"+split_original[i];
                e.Timing=0;
                e.Sound="";
                list.add(e);
            }

            currentTextViewOriginal.setTextList(list);
            // The callback tp receives word and marker taps from the passage view.
            currentTextViewOriginal.setTpstcb(tp);
            if (list.size()>0)
                currentTextViewOriginal.AttributeSet(year,title,"FilInBlank_text",String.valueOf(list.get(0).NumberIndex));
            currentTextViewOriginal.initSubtitleSum("FillINBlankDetail");

            // Removes the exam-level labels and then the fill-in-the-blank label from the title
            // before showing it in the header.
            String new_tvTitle=title;
            if (title.contains("四级真题")) {
                new_tvTitle = new_tvTitle.replace("四级真题", "");
            }

            if (title.contains("六级真题")) {
                new_tvTitle = new_tvTitle.replace("六级真题", "");
            }

            tv_title_name.setText(new_tvTitle.replace("选词填空", ""));
        }

    }

    /**
     * Highlights tab curSeclect (0 to 4) and redraws the passage so blanks show their state.
     * Values outside 0 to 4 leave all five tabs plain, but the passage and header are still
     * redrawn.
     */
    public void setSentenceInfo(int curSeclect) {
        tv_01.setTextColor(getResources().getColor(R.color.black));
        tv_02.setTextColor(getResources().getColor(R.color.black));
        tv_03.setTextColor(getResources().getColor(R.color.black));
        tv_04.setTextColor(getResources().getColor(R.color.black));
        tv_05.setTextColor(getResources().getColor(R.color.black));

        // Every tab is reset before one is highlighted, so only the current tab keeps the
        // highlight drawable and white text.
        tv_01.setBackgroundResource(R.drawable.btn_selected);
        tv_02.setBackgroundResource(R.drawable.btn_selected);
        tv_03.setBackgroundResource(R.drawable.btn_selected);
        tv_04.setBackgroundResource(R.drawable.btn_selected);
        tv_05.setBackgroundResource(R.drawable.btn_selected);
        switch (curSeclect) {
            case 0:
                tv_01.setBackgroundResource(R.drawable.current_op_bg);
                tv_01.setTextColor(getResources().getColor(R.color.white));
                break;

            case 1:
                tv_02.setBackgroundResource(R.drawable.current_op_bg);
                tv_02.setTextColor(getResources().getColor(R.color.white));
                break;

            case 2:
                tv_03.setBackgroundResource(R.drawable.current_op_bg);
                tv_03.setTextColor(getResources().getColor(R.color.white));
                break;

            case 3:
                tv_04.setBackgroundResource(R.drawable.current_op_bg);
                tv_04.setTextColor(getResources().getColor(R.color.white));
                break;

            case 4:
                tv_05.setBackgroundResource(R.drawable.current_op_bg);
                tv_05.setTextColor(getResources().getColor(R.color.white));
                break;

            default:
                break;
        }
        String str_ = sectionrfillInBlank.original;
        String[] original = str_.split("___");
        String str1 = "";
        int t = 1;
        // t is always i + 1, the 1-based blank number, so the second branch matches the blank for
        // the current page. This needs one mFillInBlankList entry per blank.
        for (int i = 0; i < original.length - 1; i++) {
            // An answered blank shows the chosen word in orange. The word is the text after the
            // first dot in myanswerword, so "B.apple" shows "apple".
            if (!DataManager.Instance().mFillInBlankList.get(i).myanswer.equals("无")) {

                str1 = str1
                        + original[i] + " <u><font color='#f97c0b'>&nbsp;&nbsp;&nbsp;✎("
                        + DataManager.Instance().rfillAnwserList.get(i).QuesIndex + ")" +
                        DataManager.Instance().mFillInBlankList.get(i).myanswerword.split("\\.")[1] +
                        "&nbsp;&nbsp;&nbsp;&nbsp;</font></u> ";
            } else if (t == (curSeclect + 1)) {
                str1 = str1
                        + original[i]
                        + "<u><font color='#f97c0b'>&nbsp;&nbsp;&nbsp;✎(" +
                        DataManager.Instance().rfillAnwserList.get(i).QuesIndex + ")答题" +
                        " &nbsp;&nbsp;&nbsp;</font></u> ";
            } else {
                str1 = str1
                        + original[i]
                        + "<u><font color='#e5e2f0'>&nbsp;&nbsp;&nbsp;✎(" +
                        DataManager.Instance().rfillAnwserList.get(i).QuesIndex + ")答题 &nbsp;&nbsp;&nbsp;</font></u> ";
            }

            t += 1;
        }
        // Uses the same curSeclect as a list index, so the page position must be a valid question
        // index.
        tv_cur_select.setText(DataManager.Instance().mFillInBlankList.get(curSeclect).questionId + "");
        tv_cur_question.setText(DataManager.Instance().mFillInBlankList.get(curSeclect).questionId + "、" +
                DataManager.Instance().mFillInBlankList.get(curSeclect).question);
        str_ = str1 + original[original.length - 1];
        ArrayList<Text> list = new ArrayList<Text>();
        // Unlike setView, there is no "___ .++" replacement before the paragraph split, and
        // sentences are indented with four tabs instead of three.
        String[] split_original = str_.split("\\+\\+");
        String[] trans = {"","","","","","","","","","","","",
                "","","","","","","","","","","",""};
        // Same translation pairing as in setView, including the placeholder when no translation
        // exists.
        if (sectionrfillInBlank.translation==null ){
            for (int k = 0; k <split_original.length ; k++) {
                trans[k]="翻译正在紧张的制作过程中，请耐心待。谢谢配合";
            }
        }else {
            trans=sectionrfillInBlank.translation.split("\\+\\+");
        }
        for (int i = 0; i < split_original.length; i++) {
            Text e = new Text();
            e.TestType = 0;
            e.PartType = 0;
            e.TitleNum = 0;
            e.TitleName = title;
            e.SenIndex = i + 41;
            e.TitleTime = year;
            e.NumberIndex = i + 41;
            e.Number = 0;
            if (i < trans.length) {
                e.SentenceCN = trans[i];
            }
            e.Sex = "";
            e.Sentence = "\t\t\t\t" + split_original[i];
            e.Timing = 0;
            e.Sound = "";
            list.add(e);
        }
        // The view gets a new list, and the callback and subtitle setup are set again after it.
        currentTextViewOriginal.setTextList(list);

        currentTextViewOriginal.setTpstcb(tp);
        currentTextViewOriginal.initSubtitleSum("FillINBlankDetail");
    }

    public void addListener() {
        ll_01.setOnClickListener(ll01OptionOnClickListener);
        ll_02.setOnClickListener(ll02OptionOnClickListener);
        ll_03.setOnClickListener(ll03OptionOnClickListener);
        ll_04.setOnClickListener(ll04OptionOnClickListener);
        ll_05.setOnClickListener(ll05OptionOnClickListener);
        // Toggles the question-number panel between shown and hidden and updates num_flag to
        // match.
        btn_op_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num_flag == 0) {
                    btn_op_up.setBackgroundResource(R.drawable.pm_close);
                    ll_question_num.setVisibility(View.VISIBLE);
                    num_flag = 1;
                } else {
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
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MatchingDetail.this,
                        MyFavWordActivity.class);
                startActivity(intent);
            }
        });
        // Opens the answer option card and hides the word card and the bottom bar so they do not
        // cover it.
        ll_fb_active.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fb_option_card.setVisibility(View.VISIBLE);
                wordCard.setVisibility(View.GONE);
                ll_bottom_bar.setVisibility(View.GONE);

            }
        });
        ll_fb_answer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MatchingDetail.this,
                        FBAnswerActivity.class);

                startActivity(intent);
            }
        });
        // Only a logged-in user gets a response. A VIP (isVip() == 1) opens the explanation page;
        // others see the VIP dialog. A user who is not logged in gets nothing.
        ll_fb_analysis.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AccountManager.Instace(mContext).checkUserLogin()) {
                    if (SettingConfig.Instance(mContext).isVip() == 1) {
                        Intent intent = new Intent();
                        intent.setClass(MatchingDetail.this,
                                FMExplainActivity.class);
                        startActivity(intent);
                    } else {
                        DialogThridUtils.showVipWindowDialog("MatchingDetail", "新题型详情",
                                mContext, true, true);
                    }
                }
            }
        });
        ll_fb_course.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toClassDetils();
            }
        });
        // Closes the option card and the word card; the bottom bar comes back on the next touch of
        // the passage.
        btn_op_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                fb_option_card.setVisibility(View.GONE);
                wordCard.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Opens the promoted item saved in ConfigManager. A link containing "classid" opens the course
     * page, but only if class info is already cached. Any other link longer than five characters
     * opens in AllAppActivity as a web page.
     */
    private void toClassDetils() {
        if (mContext instanceof ListeningQuestionDetail) {
            ((ListeningQuestionDetail) mContext).ViewToActivity();
        }

        String url = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String title = ConfigManager.Instance(mContext).loadString("adTitle");

        if (url.contains("classid")) {
            if (DataManager.Instance().myclassInfoResponse != null) {
                Intent toCourseDetails = new Intent(mContext, CourseDetailActivity.class);
                // NEW_TASK is set on this Intent because it is started through mContext.
                toCourseDetails.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.from_page_code = DataManager.Instance().PageAdapter + "";
                userCountInfo.from_page_name = DataManager.Instance().PageAdapterName + "";
                toCourseDetails.putExtra(UserCountInfo.TYPE_USER, userCountInfo);

                toCourseDetails.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);

                toCourseDetails.putExtra("from_page_code", "SubtitleSynView(官方课程)");
                toCourseDetails.putExtra("from_position_code", "List:2");
                mContext.startActivity(toCourseDetails);
            }
        } else {
            //网页
            if (url.length() > 5) {
                Intent intent = new Intent(mContext, AllAppActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                if (!url.equals("")) {
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * Connects page changes to the passage. Each newly selected page resets its fragment's
     * buttons, and then setSentenceInfo redraws the passage and tabs for that position.
     */
    private void initView() {
        tv_cur_select = (TextView) findViewById(R.id.tv_cur_select);
        mNoHorizontalScrollView = (ScrollView) findViewById(R.id.NoHorizontalScrollView);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                mFragmentList.get(position).setAllBtnStatus();
                setSentenceInfo(position);
            }
        });
    }

    /**
     * Creates one fragment per question using its index. The listener from initView reads this
     * list, but it only fires after the adapter below is set.
     */
    private void initData() {
        mFragmentList = new ArrayList<MatchingFragment>();

        for (int i = 0; i < mFillInBlankList.size(); i++) {
            MatchingFragment fragment = MatchingFragment.newInstance(i);
            mFragmentList.add(fragment);
        }

        mBaseViewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mBaseViewPagerAdapter);
        // Hides the bottom bar while the passage is dragged (ACTION_MOVE) and shows it on any
        // other touch action. Returning false leaves the touch for the view's own handling, such
        // as word selection.
        currentTextViewOriginal.setOnTouchListener(
                new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            ll_bottom_bar.setVisibility(View.GONE);

                        } else {
                            ll_bottom_bar.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the call-state listening that ini started, so the manager no longer holds this
        // listener after the activity is destroyed.
        if (phoneStateListener != null) {
            TelephonyManager tpm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            tpm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    private void scroll() {
        mNoHorizontalScrollView.scrollTo(0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && first) {
            first = false;
            scroll();
        }
    }

    /**
     * Copies shareTitle into the dialog helper's static field before showing the page dialog. A
     * ParseException from the helper is only printed.
     */
    private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            try {
                DialogThridUtils.shareTitle = shareTitle;
                DialogThridUtils.showAppPageWindowDialog(MatchingDetail.this, true, true);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    };

    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            finish();
        }
    };

    /**
     * Receives taps from the passage view. An English word opens the word card, and a blank marker
     * jumps to its question page.
     */
    private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

        @Override
        public void selectTextEvent(String str, String read_text, String compnum, String compname, String testpart, String testnumber) {
            wordCard.setVisibility(View.GONE);
            // matches tests the whole string, so this branch takes letters only (or an empty
            // string). The word lookup needs the network; without it a toast is shown.
            if (str.matches("^[a-zA-Z]*")) {
                if (CheckNetWork.isNetworkAvailable(MatchingDetail.this)) {
                    wordCard.setVisibility(View.VISIBLE);
                    ll_bottom_bar.setVisibility(View.GONE);
                    wordCard.searchWord(str, read_text, compnum, compname, testpart, testnumber);
                } else {
                    Toast.makeText(MatchingDetail.this,
                            R.string.play_check_network,
                            Toast.LENGTH_SHORT).show();
                }
            } else if (!str.matches("答") && str.matches("题") && !str.matches("✎")) {
                CustomToast.showToast(MatchingDetail.this,
                        R.string.play_please_take_the_word,
                        1000);
            } else {
                fb_option_card.setVisibility(View.VISIBLE);
                // Extracts the blank number, e.g. "✎(43)答题" becomes "43)答题", then "43)", then "43".
                String title = str.replace("✎", "").replace("(", "");
                // Keeps at most the first two characters, so only one- or two-digit blank numbers
                // are read. For example "5)答题" keeps "5)", which becomes "5".
                if (title.length() == 1) {
                    title = title
                            .substring(0, 1);
                } else if (title.length() >= 2) {
                    title = title.substring(0, 2);
                }
                title = title
                        .replace(")", "")
                        .replace(" ", "").trim();

                try {
                    int result = Integer.parseInt(title);
                    wordCard.setVisibility(View.GONE);
                    ll_bottom_bar.setVisibility(View.GONE);
                    // Blank 41 maps to page 0. The page change then redraws the passage through
                    // the listener in initView.
                    mViewPager.setCurrentItem(result - 41, true);
                } catch (NumberFormatException nfe) {
                    System.out.println(nfe);
                }

            }
        }

        @Override
        public void selectParagraph(int paragraph) {
        }
    };

    /**
     * The five option tabs jump to pages 0 to 4 with animation. Each resets num_flag, and the page
     * listener then updates the highlight and the passage.
     */
    private View.OnClickListener ll01OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(0, true);
            num_flag = 0;
        }
    };

    private View.OnClickListener ll02OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(1, true);
            num_flag = 0;
        }
    };

    private View.OnClickListener ll03OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(2, true);
            num_flag = 0;
        }
    };

    private View.OnClickListener ll04OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(3, true);
            num_flag = 0;
        }
    };

    private View.OnClickListener ll05OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(4, true);
            num_flag = 0;
        }
    };

    /**
     * The listener registered in ini for call state. Its callback is empty, so a call-state change
     * does nothing on this screen.
     */
    class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
        }
    }
}
