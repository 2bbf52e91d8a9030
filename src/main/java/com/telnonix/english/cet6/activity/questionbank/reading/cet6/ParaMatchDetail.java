/*
 * Shows one paragraph-matching reading exercise built from the section held in DataManager. ini
 * splits the section's "++"-joined questions and explanations into a ParaMatch list numbered from
 * 36 and stores that list back in DataManager. setView turns the passage into Text rows for the
 * subtitle view, and initData creates one ImageFragment per question for the ViewPager. Tile
 * clicks move the pager, and a page change highlights the matching tile, with num_flag tracking
 * whether the number panel is open. onCreate fixes the call order because later steps read fields
 * that earlier steps fill, and the call-state listener registered in ini is removed in onDestroy.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentHostCallback;
import androidx.viewpager.widget.ViewPager;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.StatusBarUtils;
import com.telnonix.english.cet6.activity.usercenter.MyFavWordActivity;
import com.telnonix.english.cet6.adapter.questionbank.BaseViewPagerAdapter;
import com.telnonix.english.cet6.entity.ParaMatch;
import com.telnonix.english.cet6.entity.RParaMatch;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.Text;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.util.CheckNetWork;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.WordCard;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.SubduanSynView;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

//段落匹配详情
public class ParaMatchDetail extends FragmentActivity{
    /**
     * Word lookup card: shown only when a single word is selected in the passage and the network
     * is up, and hidden on any new selection or when the answer card is closed.
     */
    private WordCard wordCard;
    private String LessonId;
    private String TitleName;
    private Context mContext;
    private GetDeviceInfo getDeviceInfo;
    private StudyRecordInfo studyRecordInfo;
    /**
     * Title with the exam label removed and each "月" expanded, set in findView and copied to
     * DialogThridUtils just before the share dialog opens.
     */
    public String shareTitle = "";
    /**
     * Read from DataManager in ini; its question, explanation, answer, original and translation
     * strings are all split by this activity.
     */
    public RParaMatch sectionrparaMacth;            //段落匹配的所有信息
    /**
     * ll_question_num is the numbered-tile panel toggled by btn_op_up, option_card is the answer
     * card, and ll_start_to_do is the bar holding the start button.
     */
    private LinearLayout ll_question_num,ll_start_to_do,option_card;      //题号框View对象；
    private Button btn_title_left,btn_title_right,btn_start_to_do,btn_title_word,tv_title_name;
    private RelativeLayout ll_36,ll_37,ll_38,ll_39,ll_40,ll_41,ll_42,ll_43,ll_44,ll_45;;
    /**
     * 0 while the tile panel is hidden and 1 while it is shown; btn_op_up flips it, and every tile
     * click sets it back to 0 as it hides the panel.
     */
    private int num_flag=0;
    private int answer_flag=0;
    private int analysis_flag=0;
    private int op_card_flag=0;
    private ImageButton btn_op_gone,btn_op_up;
    private TextView  tv_36,tv_37,tv_38,tv_39,tv_40,tv_41,tv_42,tv_43,tv_44,tv_45,tv_rig_ans36,tv_ans36,tv_ana36,tv_pm_question36,tv_number;
    private LinearLayout ll_pm_answer_btn,ll_pm_answer,ll_rig_answer,ll_pm_analysis_btn,ll_pm_analysis,ll_pm_course_btn;
    /**
     * Passage view: receives the Text rows in setView and reports text selections through tp.
     */
    private SubduanSynView currentTextViewPMOriginal=null;
    /**
     * Makes the scroll to the top happen on the first window-focus gain only.
     */
    private boolean first = true;
    /**
     * Copy of the original passage; it stays empty when the section has no original text.
     */
    String Read_text="";
    /**
     * One entry per "++" piece of the question string, with ids 36, 37 and so on; it is also
     * shared through DataManager.Instance().mParaMatchList.
     */
    private ArrayList<ParaMatch> mParaMatchList;
    private BaseViewPagerAdapter mBaseViewPagerAdapter;
    /**
     * Fragment i is pager page i and matches mParaMatchList entry i.
     */
    private List<ImageFragment> mFragmentList;
    ViewPager mViewPager;
    ScrollView mNoHorizontalScrollView;
    TextView mTextView;
    LinearLayout linear_layout_finish;
    private FragmentHostCallback<?> mHost;
    private String year;
    private String title;
    /**
     * Paragraph count of the passage, set in setView and passed to every fragment in initData, so
     * setView must run first.
     */
    private int paralength;
    /**
     * Registered in ini and unregistered and cleared in onDestroy.
     */
    private MyPhoneStateListener myPhoneStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any of the findViewById calls in the steps below.
        setContentView(R.layout.activity_para_match_main);
        //设置状态栏样式
        StatusBarUtils.setStatusBarMode(this, true, R.color.ali_feedback_color_white);
        // The order matters: findView reads title from ini, setView reads sectionrparaMacth from
        // ini and sets paralength, and initListener and initData need mViewPager from initView and
        // the tile views from findView.
        ini();
        findView();
        setView();
        addListener();
        initView();
        initListener();
        initData();
    }

    //初始时让滚动条滚动(0,0)位置
    private void scroll() {
        mNoHorizontalScrollView.scrollTo(0, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can be gained many times, for example after a dialog closes. Clearing first means
        // only the first gain scrolls the passage back to (0,0).
        if (hasFocus && first) {
            first = false;
            scroll();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check and the reset below make a second pass through this method do nothing.
        if (myPhoneStateListener != null) {
            TelephonyManager tmP = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            // LISTEN_NONE stops all callbacks to this listener before the activity goes away.
            tmP.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            myPhoneStateListener = null;
        }
        super.onDestroy();
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The label is page index plus one over a fixed 8, so position 2 shows "3/8".
                mTextView.setText(String.format("%d/8",position+1));

                //设置所有的对象为初始状态；
                tv_36.setTextColor(getResources().getColor(R.color.black));
                tv_37.setTextColor(getResources().getColor(R.color.black));
                tv_38.setTextColor(getResources().getColor(R.color.black));
                tv_39.setTextColor(getResources().getColor(R.color.black));
                tv_40.setTextColor(getResources().getColor(R.color.black));
                tv_41.setTextColor(getResources().getColor(R.color.black));
                tv_42.setTextColor(getResources().getColor(R.color.black));
                tv_43.setTextColor(getResources().getColor(R.color.black));
                tv_44.setTextColor(getResources().getColor(R.color.black));
                tv_45.setTextColor(getResources().getColor(R.color.black));

                // All ten tiles are reset to the plain style first, so only the tile chosen in the
                // switch ends up highlighted.
                tv_36.setBackgroundResource(R.drawable.btn_selected);
                tv_37.setBackgroundResource(R.drawable.btn_selected);
                tv_38.setBackgroundResource(R.drawable.btn_selected);
                tv_39.setBackgroundResource(R.drawable.btn_selected);
                tv_40.setBackgroundResource(R.drawable.btn_selected);
                tv_41.setBackgroundResource(R.drawable.btn_selected);
                tv_42.setBackgroundResource(R.drawable.btn_selected);
                tv_43.setBackgroundResource(R.drawable.btn_selected);
                tv_44.setBackgroundResource(R.drawable.btn_selected);
                tv_45.setBackgroundResource(R.drawable.btn_selected);

                // The fragment at the selected index refreshes its view on every selection, not
                // only the first time.
                ImageFragment mImageFragment = mFragmentList.get(position);
                mImageFragment.setView();
                // Tiles are numbered position + 36, so position 4 highlights tv_40. Positions
                // above 9 only rewrite the page label.
                switch (position) {
                    case 0:
                        tv_36.setBackgroundResource(R.drawable.current_op_bg);
                        tv_36.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 1:
                        tv_37.setBackgroundResource(R.drawable.current_op_bg);
                        tv_37.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 2:
                        tv_38.setBackgroundResource(R.drawable.current_op_bg);
                        tv_38.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 3:
                        tv_39.setBackgroundResource(R.drawable.current_op_bg);
                        tv_39.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 4:
                        tv_40.setBackgroundResource(R.drawable.current_op_bg);
                        tv_40.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 5:
                        tv_41.setBackgroundResource(R.drawable.current_op_bg);
                        tv_41.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 6:
                        tv_42.setBackgroundResource(R.drawable.current_op_bg);
                        tv_42.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 7:
                        tv_43.setBackgroundResource(R.drawable.current_op_bg);
                        tv_43.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 8:
                        tv_44.setBackgroundResource(R.drawable.current_op_bg);
                        tv_44.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 9:
                        tv_45.setBackgroundResource(R.drawable.current_op_bg);
                        tv_45.setTextColor(getResources().getColor(R.color.white));
                        break;
                    default:
                        mTextView.setText(String.format("%d/8", (position + 1)));
                        break;
                }
            }
        });
    }

    private void initView() {
        // Binds the pager, page label, scroll view and finish bar. This has to happen before
        // initListener and initData use mViewPager.
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTextView = (TextView) findViewById(R.id.tv_page);
        mNoHorizontalScrollView = (ScrollView) findViewById(R.id.NoHorizontalScrollView);
        linear_layout_finish=(LinearLayout)findViewById(R.id.linear_layout_finish);
    }

    private void initData() {
        // Creates one fragment per parsed question at index i and gives each the paragraph count
        // from setView. The adapter then serves the fragments in list order.
        mFragmentList = new ArrayList<>();
        for (int i = 0; i < mParaMatchList.size(); i++) {
            ImageFragment mImageFragment = ImageFragment.newInstance(i);
            mImageFragment.setTextListSize(paralength);
            mFragmentList.add(mImageFragment);
        }
        mBaseViewPagerAdapter = new BaseViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mBaseViewPagerAdapter);
    }


    public void ini(){
        // ini reads the intent, starts call-state listening, parses the section into ParaMatch
        // items and prepares a study record.
        mContext=this;
        Intent intent = getIntent();
        // findView and setView both call contains on title, so the "title" extra has to be
        // present.
        year = intent.getStringExtra("year");
        title = intent.getStringExtra("title");
        TelephonyManager tmP = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        myPhoneStateListener = new MyPhoneStateListener();
        // LISTEN_CALL_STATE routes call-state changes to onCallStateChanged on the listener.
        tmP.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        sectionrparaMacth = DataManager.Instance().rParaMatch;
        mParaMatchList  = new ArrayList<>();
        // The regex escapes "+", so the split is on the literal "++". For example, "A++B++C" gives
        // three questions with ids 36, 37 and 38. Answers are split on commas instead.
        String[] result = sectionrparaMacth.question.split("\\+\\+");
        String[] ana_result = sectionrparaMacth.explanation.split("\\+\\+");
        String[] ans_result =sectionrparaMacth.answer.split(",");

        // The loop count comes from the question pieces. Explanations are guarded by their own
        // length, but answers are indexed directly, so the answer string needs at least as many
        // comma-separated entries as there are questions.
        for(int i=0;i<result.length;i++)
        {
            ParaMatch mParaMatch  = new ParaMatch();
            mParaMatch.questionId = 36+i;
            mParaMatch.question = result[i];
            if (i < ana_result.length) {
                // Removes the label, then removes the text of the raw piece's first "。"-ended
                // sentence where it still appears, and prepends an orange label. For example,
                // "甲。乙。" becomes the orange 【解题点拨】 followed by "乙。".
                mParaMatch.explain = "<font color='#f97c0b'>【解题点拨】</font>" + ana_result[i].replace("【解题点拨】", "").replace(ana_result[i].split("。")[0]+"。","");
            }
            mParaMatch.answer = ans_result[i];
            mParaMatchList.add(mParaMatch);
        }
        // Publishes the parsed list through the DataManager singleton.
        DataManager.Instance().mParaMatchList=mParaMatchList;

        // A null original leaves Read_text as the empty string.
        if(sectionrparaMacth.original!=null) {
            Read_text = sectionrparaMacth.original;
        }

        getDeviceInfo = new GetDeviceInfo(mContext);
        studyRecordInfo = new StudyRecordInfo();
        // Fixed record identity. The user id comes from the logged-in account, or "0" when nobody
        // is logged in.
        studyRecordInfo.appId = "220";
        studyRecordInfo.appName = "ToelfListening";
        studyRecordInfo.Lesson = "cet6";
        studyRecordInfo.IP = getDeviceInfo.getLocalIPAddress();//获取本机ip
        studyRecordInfo.DeviceId = getDeviceInfo.getLocalMACAddress();//获取mac地址
        studyRecordInfo.Device = getDeviceInfo.getLocalDeviceType();
        studyRecordInfo.LessonId = LessonId;
        studyRecordInfo.updateTime = "   ";
        studyRecordInfo.EndFlg = " ";
        if (AccountManager.Instace(mContext).checkUserLogin() ) {
            //用户已登陆
            studyRecordInfo.uid = AccountManager.Instace(mContext).userId;
        }else{
            studyRecordInfo.uid = "0";
        }
    }

    /**
     * findView binds the header, panels, buttons and the ten tile pairs, and sets the header text
     * from title.
     */
    public void findView(){
        //下面是原文的findViewById
        currentTextViewPMOriginal = (SubduanSynView)findViewById(R.id.current_pm_original);
        //题号框
        ll_question_num=(LinearLayout)findViewById(R.id.ll_question_num);
        //答题卡框
        option_card=(LinearLayout)findViewById(R.id.option_card);
        //开始做题
        ll_start_to_do=(LinearLayout)findViewById(R.id.ll_start_to_do);
        //wordcard
        wordCard = (WordCard) findViewById(R.id.title_base_wordcard);
        btn_title_left=(Button)findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right=(Button)findViewById(R.id.btn_title_right);
        btn_op_gone=(ImageButton)findViewById(R.id.btn_op_gone);
        btn_op_up=(ImageButton)findViewById(R.id.btn_op_up);
        btn_start_to_do=(Button) findViewById(R.id.btn_start_to_do);
        btn_title_word=(Button)findViewById(R.id.btn_title_word);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.share);
        btn_title_word.setVisibility(View.VISIBLE);
        btn_title_word.setBackgroundResource(R.drawable.word);
        tv_title_name=(Button)findViewById(R.id.btn_title);
        tv_number=(TextView)findViewById(R.id.tv_number);

        // Example: "2019年6月六级真题段落匹配" loses "六级真题", becomes "2019年6月六级段落匹配" (which is stored as
        // shareTitle), and is shown as "2019年6月六级".
        String tvSentence=title;
        if(tvSentence.contains("四级真题"))
            tvSentence = tvSentence.replace("四级真题", "");

        if(title.contains("六级真题"))
            tvSentence = tvSentence.replace("六级真题", "");

        // Every "月" in the string is replaced, not only the first.
        tvSentence = tvSentence.replace("月", "月六级");
        shareTitle = tvSentence;
        tvSentence = tvSentence.replace("段落匹配","");
        tv_title_name.setText(tvSentence);

        //orderbutton
        tv_36 = (TextView)findViewById(R.id.tv_36);
        tv_37 = (TextView)findViewById(R.id.tv_37);
        tv_38 = (TextView)findViewById(R.id.tv_38);
        tv_39 = (TextView)findViewById(R.id.tv_39);
        tv_40 = (TextView)findViewById(R.id.tv_40);
        tv_41 = (TextView)findViewById(R.id.tv_41);
        tv_42 = (TextView)findViewById(R.id.tv_42);
        tv_43 = (TextView)findViewById(R.id.tv_43);
        tv_44 = (TextView)findViewById(R.id.tv_44);
        tv_45 = (TextView)findViewById(R.id.tv_45);

        ll_36=(RelativeLayout)findViewById(R.id.ll_36);
        ll_37=(RelativeLayout)findViewById(R.id.ll_37);
        ll_38=(RelativeLayout)findViewById(R.id.ll_38);
        ll_39=(RelativeLayout)findViewById(R.id.ll_39);
        ll_40=(RelativeLayout)findViewById(R.id.ll_40);
        ll_41=(RelativeLayout)findViewById(R.id.ll_41);
        ll_42=(RelativeLayout)findViewById(R.id.ll_42);
        ll_43=(RelativeLayout)findViewById(R.id.ll_43);
        ll_44=(RelativeLayout)findViewById(R.id.ll_44);
        ll_45=(RelativeLayout)findViewById(R.id.ll_45);
    }

    public void setView()
    {
        btn_op_up.setBackgroundResource(R.drawable.pm_menu);//默认显示菜单图标

        //原文
        ArrayList<Text> list = new ArrayList<Text>();
        // Each "++" piece of the original text becomes one paragraph row.
        String []ori_tex=sectionrparaMacth.original.split("\\+\\+");
        // Holds 24 empty slots. When the translation is empty, every paragraph index gets the
        // waiting message, so the passage can have at most 24 pieces in that case.
        String []tran_result={"","","","","","","","","","","","","","","","","","","","","","","",""};

        if (sectionrparaMacth.translation.equals("")) {
            for (int i=0;i<ori_tex.length;i++) {
                tran_result[i] = "翻译正在紧张的制作过程中，请耐心待。谢谢配合";
            }
        }
        else {
            // Otherwise the translation pieces replace the array. A shorter translation leaves the
            // later rows without SentenceCN, which is why the index check below is needed.
            tran_result = sectionrparaMacth.translation.split("\\+\\+");
        }

        for (int i=0;i<ori_tex.length;i++){
            Text subtitle = new Text();
            subtitle.TestType=0;
            subtitle.PartType=0;
            subtitle.TitleNum=0;
            subtitle.TitleName = title;
            // SenIndex and NumberIndex are 1-based, so the first paragraph is 1.
            subtitle.SenIndex = i+1;
            subtitle.TitleTime=year;
            subtitle.NumberIndex=i+1;
            subtitle.Number=0;
            if (i < tran_result.length) {
                subtitle.SentenceCN = tran_result[i];
            }

            subtitle.Sex="";
            // Only the first piece is wrapped in bold orange HTML, which marks it as the heading
            // row.
            if(i==0){
                subtitle.Sentence="<strong><font color=#f97c0b size=20px>"+ori_tex[i]+"</font></strong>";
            }
            else{
                subtitle.Sentence=ori_tex[i];
            }

            subtitle.Timing=0;
            subtitle.Sound="";
            list.add(subtitle);
        }

        // Stores the row count for initData, which runs after this method.
        paralength =list.size();
        currentTextViewPMOriginal.setTextList(list);
        // Selections in the passage are routed to tp.
        currentTextViewPMOriginal.setTpstcb(tp);

        if(list.size()>0){
            // Tags the view with the year, the title, a fixed kind string and the first row's
            // NumberIndex, which is "1".
            currentTextViewPMOriginal.AttributeSet(year,title,"Paragraph_Matching_text", list.get(0).NumberIndex + "");
        }

        currentTextViewPMOriginal.initSubtitleSum("ParaMatchDetail");
        String tvSentence=title;
        if(tvSentence.contains("四级真题"))
            tvSentence = tvSentence.replace("四级真题", "");

        if(title.contains("六级真题"))
            tvSentence = tvSentence.replace("六级真题", "");

        // This runs after findView, so it replaces the header. Without the "月" rewrite, the
        // example title shows as "2019年6月段落匹配".
        tv_title_name.setText(tvSentence);
    }

    /**
     * addListener wires the header buttons, the answer-card controls, the passage touch handling
     * and the ten tiles.
     */
    public void addListener(){
        btn_title_left.setOnClickListener(backOnClickListener);
        btn_title_right.setOnClickListener(favTitleOnClickListener);
        btn_title_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(ParaMatchDetail.this, MyFavWordActivity.class);
                startActivity(intent);
            }
        });

        // Opens the answer card and hides the start bar.
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                option_card.setVisibility(View.VISIBLE);
                ll_start_to_do.setVisibility(View.GONE);
            }
        });

        // Closing the card also hides the word card, and relabels the start button "继续做题" for
        // later use.
        btn_op_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                option_card.setVisibility(View.GONE);//答案卡框隐藏
                wordCard.setVisibility(View.GONE);
                ll_start_to_do.setVisibility(View.VISIBLE);
                btn_start_to_do.setText("继续做题");
            }
        });

        // A drag hides both the start bar and the answer card. Any other action, such as down or
        // up, shows the start bar again. Returning false lets the view still scroll and handle
        // selection.
        currentTextViewPMOriginal.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if(action==MotionEvent.ACTION_MOVE){
                    ll_start_to_do.setVisibility(View.GONE);
                    option_card.setVisibility(View.GONE);
                }else {
                    ll_start_to_do.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        btn_op_up.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {//题目序号
                // Toggles the tile panel together with its icon and keeps num_flag in step with
                // the visible state.
                if(num_flag==0)
                {
                    btn_op_up.setBackgroundResource(R.drawable.pm_close);
                    ll_question_num.setVisibility(View.VISIBLE);//题号显示
                    num_flag=1;
                }
                else{
                    btn_op_up.setBackgroundResource(R.drawable.pm_menu);
                    ll_question_num.setVisibility(View.GONE);//题号不显示
                    num_flag=0;
                }
            }
        });

        //36
        ll_36.setOnClickListener(ll36OptionOnClickListener);

        //37
        ll_37.setOnClickListener(ll37OptionOnClickListener);

        //38
        ll_38.setOnClickListener(ll38OptionOnClickListener);

        //39
        ll_39.setOnClickListener(ll39OptionOnClickListener);

        //40
        ll_40.setOnClickListener(ll40OptionOnClickListener);

        //41
        ll_41.setOnClickListener(ll41OptionOnClickListener);

        //42
        ll_42.setOnClickListener(ll42OptionOnClickListener);

        //43
        ll_43.setOnClickListener(ll43OptionOnClickListener);

        //44
        ll_44.setOnClickListener(ll44OptionOnClickListener);

        //45
        ll_45.setOnClickListener(ll45OptionOnClickListener);
    }

    /**
     * The share title is written to a static field on DialogThridUtils before the dialog opens. A
     * ParseException is only printed.
     */
    private View.OnClickListener favTitleOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                DialogThridUtils.shareTitle = shareTitle;
                DialogThridUtils.showAppPageWindowDialog(ParaMatchDetail.this, true, true);
            }catch (ParseException e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Closes this screen; onDestroy then unregisters the phone listener.
     */
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Handles text picked in the passage. The word card is hidden first, so a failed lookup never
     * leaves an old card on screen.
     */
    private TextPageSelectTextCallBack tp = new TextPageSelectTextCallBack() {

        @Override
        public void selectTextEvent(String sentence, String sentenceall,
                                    String NumberIndex,String tname, String tyear, String partType) {
            //隐藏词卡
            wordCard.setVisibility(View.GONE);

            //如果选中的是单词
            if(sentence.matches("^[a-zA-Z'-]*")){

                //检查网络是否畅通
                if (CheckNetWork.isNetworkAvailable(ParaMatchDetail.this)) {
                    //显示词卡
                    wordCard.setVisibility(View.VISIBLE);
                    // The start bar is hidden so it does not cover the word card.
                    ll_start_to_do.setVisibility(View.GONE);//做题按钮不显示
                    wordCard.searchWord(sentence, sentenceall, NumberIndex, tname, tyear, partType);

                } else {
                    //网路没有连接
                    Toast.makeText(ParaMatchDetail.this,  R.string.play_check_network, Toast.LENGTH_SHORT).show();
                }

            }else{
                // Anything that is not a single word gets a 1000 ms prompt to pick one word.
                CustomToast.showToast(ParaMatchDetail.this,R.string.play_please_take_the_word, 1000);
            }
        }

        // Paragraph selections are ignored on this screen.
        @Override
        public void selectParagraph(int paragraphNumb) {
        }

    };

    /*本页面的电话监听器，用于监听电话来电*/
    class MyPhoneStateListener extends PhoneStateListener{
        /**
         * Call-state changes are received here, and the body leaves the page unchanged.
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
        }
    }

    /**
     * Tile 36 maps to page 0. Tile 36 + n always maps to page n, with a smooth scroll, and each
     * tile click closes the panel and resets num_flag so the next btn_op_up press opens it.
     */
    private View.OnClickListener ll36OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mViewPager.setCurrentItem(0,true);
            ll_question_num.setVisibility(View.GONE);//题号框隐藏
            num_flag=0;
        }
    };

    /**
     * Tile 37 maps to page 1.
     */
    private View.OnClickListener ll37OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mViewPager.setCurrentItem(1,true);
            ll_question_num.setVisibility(View.GONE);//题号框隐藏
            num_flag=0;
        }
    };

    /**
     * Tile 38 maps to page 2.
     */
    private View.OnClickListener ll38OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mViewPager.setCurrentItem(2,true);
            ll_question_num.setVisibility(View.GONE);//题号框隐藏
            num_flag=0;
        }
    };

    /**
     * Tile 39 maps to page 3.
     */
    private View.OnClickListener ll39OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mViewPager.setCurrentItem(3,true);
            ll_question_num.setVisibility(View.GONE);//题号框隐藏
            num_flag=0;
        }
    };

    /**
     * Tile 40 maps to page 4.
     */
    private View.OnClickListener ll40OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mViewPager.setCurrentItem(4,true);
            ll_question_num.setVisibility(View.GONE);//题号框隐藏
            num_flag=0;
        }
    };

    /**
     * Tile 41 maps to page 5.
     */
    private View.OnClickListener ll41OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mViewPager.setCurrentItem(5,true);
            ll_question_num.setVisibility(View.GONE);//题号框隐藏
            num_flag=0;
        }
    };

    /**
     * Tile 42 maps to page 6.
     */
    private View.OnClickListener ll42OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mViewPager.setCurrentItem(6,true);
            ll_question_num.setVisibility(View.GONE);//题号框隐藏
            num_flag=0;
        }
    };

    /**
     * Tile 43 maps to page 7.
     */
    private View.OnClickListener ll43OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mViewPager.setCurrentItem(7,true);
            ll_question_num.setVisibility(View.GONE);//题号框隐藏
            num_flag=0;
        }
    };

    /**
     * Tile 44 maps to page 8. The page exists only if the section has at least nine questions.
     */
    private View.OnClickListener ll44OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mViewPager.setCurrentItem(8,true);
            ll_question_num.setVisibility(View.GONE);//题号框隐藏
            num_flag=0;
        }
    };

    /**
     * Tile 45 maps to page 9. The page exists only if the section has ten questions.
     */
    private View.OnClickListener ll45OptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mViewPager.setCurrentItem(9,true);
            ll_question_num.setVisibility(View.GONE);//题号框隐藏
            num_flag=0;
        }
    };
}
