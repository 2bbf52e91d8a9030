/*
 * Binds a list of multiple-choice reading questions to rows of the title_question_content2 layout,
 * one Answer per row. getView recycles rows through ViewHolder tags, resets option colors,
 * re-marks the stored MyAnswer and calls setView, which fills the title, option labels and button
 * backgrounds from that question's DoQuestionCond. One click listener per row handles the option
 * and action buttons: it records the chosen letter, shows answer and explanation panels behind
 * login and VIP checks, shares a screenshot and logs a shared UserCountInfo record.
 * questionCondsList is rebuilt in the constructor and on each notifyDataSetChanged. GetVipInfo
 * reports membership through handler toasts.
 */
package com.telnonix.english.cet6.adapter.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.CourseDetailActivity;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.entity.AMapLocalParam;
import com.telnonix.english.cet6.entity.Answer;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.TestRecord;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.entity.VipInfo;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.INetStateReceiver;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.ErrorResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.VipInfoRequest;
import com.telnonix.english.cet6.protocol.VipInfoResponse;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.util.Player;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * As a BaseAdapter, the hosting list calls getCount, getItem, getItemId and getView on it; the
 * overridden notifyDataSetChanged also resets the per-question state before the list redraws.
 */
public class TitleQuestionTwoRAdapter extends BaseAdapter {

    public String beginTime="";//开始时间
    /**
     * Shared with the caller, not copied. Row position indexes this list, questionCondsList and
     * DataManager's rExplains alike, so a change in its size must be followed by
     * notifyDataSetChanged before the next getView, or questionCondsList.get(position) can go out
     * of range.
     */
    public ArrayList<Answer>answerList;
    private Context mContext;
    private Player player;
    private GetDeviceInfo getDeviceInfo;
    /**
     * Filled once in the constructor with a begin time, the lesson id from the StudyRecordInfo and
     * the user id.
     */
    private TestRecord testRecord;//考试记录
    private ArrayList<TestRecord>testRecordList;
    private String titlepath="";
    /**
     * One DoQuestionCond per Answer at the same index, rebuilt from answerList by
     * iniQuestonCondList.
     */
    private ArrayList<DoQuestionCond> questionCondsList;
    /**
     * Handed to the question TextPage, the four option TextPages and any TextPage made by addText
     * or addExpainText, so text selected by long press reaches the owner of this adapter.
     */
    private TextPageSelectTextCallBack tpstCallBack;//长按监听

    /**
     * Setup order matters: mInflater must be set before the first getView, and questionCondsList
     * must exist before iniQuestonCondList fills it. answers and sRecordInfo are dereferenced
     * here, so neither may be null, and every Answer needs a non-null Answer string for the '+'
     * count. setD selects the section-D rules that setView applies.
     */
    public TitleQuestionTwoRAdapter(Context context, ArrayList<Answer>answers, String packname, TextPageSelectTextCallBack mTextPageSelectTextCallBack, StudyRecordInfo sRecordInfo,String path,boolean setD) {
        this.mContext = context;
        titlepath=path;
        answerList = answers;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        questionCondsList = new ArrayList<DoQuestionCond>();
        getDeviceInfo = new GetDeviceInfo(mContext);
        testRecordList=new ArrayList<>();
        testRecord = new TestRecord();
        isSectionD=setD;
            // BeginTime falls back to the device's current time from GetDeviceInfo whenever
            // beginTime is empty.
            if(!beginTime.equals("")){
                testRecord.BeginTime =beginTime;//开始时间
            }else{
                testRecord.BeginTime =getDeviceInfo.getCurrentTime();//开始时间
            }
            testRecord.LessonId =sRecordInfo.LessonId;//课程ID

        // A logged-out user is recorded with uid "0" instead of an account id.
        if(AccountManager.Instace(mContext).checkUserLogin()) {
            testRecord.uid = AccountManager.Instace(mContext).userId;//用户id号
        }else {
            testRecord.uid = "0";
        }
        // Runs after answerList, questionCondsList and getDeviceInfo are set and before any row is
        // drawn, so getView finds a cond for every position.
        iniQuestonCondList();
        packNameString= packname;
        tpstCallBack=mTextPageSelectTextCallBack;
    }

    /**
     * Rebuilds per-question state from scratch: every cond gets zeroed click states and an answer
     * count derived from its Answer string, so whatever the old conds held is dropped. With an
     * empty answerList the list simply ends up empty.
     */
    public void iniQuestonCondList() {
        questionCondsList.clear();
        for (int i=0; i<answerList.size(); i++) {
            DoQuestionCond tmpDoQuestionCond = new DoQuestionCond();
            // Zero in every slot means the plain button background in setView.
            for (int k=0; k< 8; k++) {
                tmpDoQuestionCond.clcikState[k] = 0;
            }
            // A question whose Answer has no '+' still counts as one answer.
            int num = 1;

            String answer = answerList.get(i).Answer;
            //"++"分隔多个答案
            for (int j=0; j<answer.length(); j++) {
                // Each '+' bumps the count and the extra j++ skips the next character, so a "++"
                // pair counts once. Trace: for "1++3", j=1 is '+', j jumps to 2 and num becomes 2,
                // then j=3 reads '3', leaving num at 2. A lone '+' also counts once and swallows
                // the character after it.
                if (answer.charAt(j) == '+') {
                    j++;
                    num++;
                }
            }

            tmpDoQuestionCond.answerNum = num;

            // Right after clear, inserting at index i is the same as appending, which keeps cond i
            // aligned with answer i.
            questionCondsList.add(i, tmpDoQuestionCond);
        }
    }

    /**
     * One row per Answer; an empty answerList gives an empty list view.
     */
    @Override
    public int getCount() {
        return answerList.size();
    }

    /**
     * Returns the Answer object itself, so callers see MyAnswer changes made by the click
     * listener.
     */
    @Override
    public Object getItem(int position) {

        return answerList.get(position);
    }

    /**
     * The position doubles as the id, so ids shift whenever answerList is reordered or resized.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Created in the constructor from the context's layout inflater service.
     */
    private LayoutInflater mInflater;
    /**
     * Holder of the row getView bound most recently. findView, setView, getNormalAnswerString,
     * setAnswerView, addText and addExpainText all write through it, so they affect that row, and
     * setAnswerView, addText and addExpainText throw if called before the first getView.
     */
    private ViewHolder viewHolder;
    private String packNameString;
    /**
     * Replaced by GetVipInfo after a successful date parse; the handler's expiry toast reads its
     * end_time.
     */
    public VipInfo vi=new VipInfo();
    /**
     * One record reused by every logging click path: each path overwrites the fields it sets and
     * then logs it, and a field a path skips keeps the previous click's value, such as ext8 when
     * Answer is not one of "1" to "4".
     */
    UserCountInfo mUserCountInfo = new UserCountInfo();
    /**
     * Set from the constructor's setD flag; when true, setView drops the number prefix from the
     * title and hides all four option buttons.
     */
    private boolean isSectionD=false;
    /**
     * Binds one question row. A null convertView inflates a new layout and attaches a fresh
     * ViewHolder as its tag; otherwise the tag is reused and the answer text is hidden and both
     * answer and explanation texts are emptied, so a recycled row does not show the previous
     * question's answer.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // Inflated without a parent, so layout parameters declared on the XML root are not
            // applied.
            convertView = mInflater.inflate(R.layout.title_question_content2, null);
            viewHolder = new ViewHolder();
            // findView fills the viewHolder field, which must already point at the new holder.
            findView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            //复用后重新隐藏答案
            viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);

            //复用后清空答案和解析
            viewHolder.textview_answer_option_3_answer.setText("");
            viewHolder.textview_answer_option_3_expain.setText("");
        }
        // curAnswer and curViewHolder are captured for the click listener below; the viewHolder
        // field moves on as other rows bind, so the listener must use curViewHolder to reach this
        // row.
        Answer curAnswer = answerList.get(position);
        ViewHolder curViewHolder = viewHolder;
        // Throws if questionCondsList is shorter than answerList, as happens when answerList grows
        // without a notifyDataSetChanged call.
        DoQuestionCond curQuestionCond = questionCondsList.get(position);
        // All four option buttons and labels return to the default text color and a white
        // background before highlighting, because a recycled row keeps the previous question's
        // colors.
        viewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.aButton.setBackgroundColor(Color.WHITE);
        viewHolder.bButton.setBackgroundColor(Color.WHITE);
        viewHolder.cButton.setBackgroundColor(Color.WHITE);
        viewHolder.dButton.setBackgroundColor(Color.WHITE);

        viewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

        // MyAnswer is accepted as a letter or its digit, "A" or "1" through "D" or "4"; the click
        // listener stores letters. Only the matching button and label turn red, and any other
        // value, such as an empty string, leaves all four in the default color. MyAnswer must not
        // be null.
        if (curAnswer.MyAnswer.equals("A") || curAnswer.MyAnswer.equals("1")) {
            viewHolder.aButton.setTextColor(Color.RED);
            viewHolder.title_question_title_a.setTextColor(Color.RED);
            viewHolder.aButton.setBackgroundColor(Color.WHITE);
        } else if (curAnswer.MyAnswer.equals("B") || curAnswer.MyAnswer.equals("2")) {
            viewHolder.bButton.setTextColor(Color.RED);
            viewHolder.title_question_title_b.setTextColor(Color.RED);
            viewHolder.bButton.setBackgroundColor(Color.WHITE);
        } else if (curAnswer.MyAnswer.equals("C") || curAnswer.MyAnswer.equals("3")) {
            viewHolder.cButton.setTextColor(Color.RED);
            viewHolder.title_question_title_c.setTextColor(Color.RED);
            viewHolder.cButton.setBackgroundColor(Color.WHITE);
        } else if (curAnswer.MyAnswer.equals("D") || curAnswer.MyAnswer.equals("4")) {
            viewHolder.dButton.setTextColor(Color.RED);
            viewHolder.title_question_title_d.setTextColor(Color.RED);
            viewHolder.dButton.setBackgroundColor(Color.WHITE);
        }

        // Fills the title and option labels and sets button backgrounds from the cond's click
        // states; setBackgroundResource there replaces the white background color set above.
        setView(curAnswer, curQuestionCond,position);
        // The course description saved under "classdes" becomes the label of the vipinfo button,
        // whose click goes to toClassDetils.
        String classDes = SPUtils.getClassDes("classdes", "");
            viewHolder.title_question_content_option_vipinfo.setText(""+classDes);
        // A new listener per bind, shared by the option and action buttons of this row and
        // dispatching on the clicked view's id. It closes over curAnswer, curViewHolder and
        // position, so it acts on this row's question even after the viewHolder field has moved
        // on.
        OnClickListener answerListener = new OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    // Choosing A resets all four buttons and labels, marks A in red, reveals
                    // linearlayout_answer_option_2 and stores "A" in MyAnswer, which getView reads
                    // to re-mark the choice on the next bind. The letter also goes to
                    // DataManager's PageStats_answer before the click is logged.
                    case R.id.title_question_content_option_A:
                        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);

                        curViewHolder.aButton.setTextColor(Color.RED);
                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.title_question_title_a.setTextColor(Color.RED);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        curAnswer.MyAnswer = "A";
                        DataManager.Instance().PageStats_answer="A";
                        mUserCountInfo.page_code = ""+ DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = ""+ DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ReadingQuestionDetail";
                        mUserCountInfo.from_page_name = "阅读真题详情";
                        // Position code layout: "Button_", the page code, the question index, then
                        // an action index and a sub index. With PageAdapter 5 and QuesIndex 3 this
                        // gives "Button_5_3_0_0". Options A to D use action 0 to 3 with sub 0; the
                        // action buttons use 4 with sub 2 for the answer, 3 for the explanation, 4
                        // for share and 0 for customer service.
                        mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+ curAnswer.QuesIndex+"_0"+"_0";
                        mUserCountInfo.from_position_name = "选择答案A";
                        // The channel comes from the stored "channel" config string; the
                        // empty-string prefix turns the value into text.
                        mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type= "test_content_detail_action";
                        mUserCountInfo.ext1 = ""+DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = ""+DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = ""+DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = ""+DataManager.Instance().PageStats_Number_text;;
                        mUserCountInfo.ext5 = "选择答案A";
                        mUserCountInfo.ext6 = ""+curAnswer.QuesIndex;
                        mUserCountInfo.ext7 = ""+curAnswer.MyAnswer;
                        // The correct answer is logged as a letter by mapping its digit: "2"
                        // becomes "B". An Answer outside "1" to "4" leaves ext8 as the previous
                        // log left it.
                        if(curAnswer.Answer.equals("1")){
                            mUserCountInfo.ext8 = "A";
                        }else if(curAnswer.Answer.equals("2")){
                            mUserCountInfo.ext8 = "B";
                        }else if(curAnswer.Answer.equals("3")){
                            mUserCountInfo.ext8 = "C";
                        }else if(curAnswer.Answer.equals("4")){
                            mUserCountInfo.ext8 = "D";
                        }
                        // Sends the filled record; the same object is refilled on the next click.
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    // Same steps as for A, with B marked and action index 1 in the position code.
                    case R.id.title_question_content_option_B:
                        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);


                        curViewHolder.title_question_title_b.setTextColor(Color.RED);
                        curViewHolder.bButton.setTextColor(Color.RED);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        curAnswer.MyAnswer = "B";
                        DataManager.Instance().PageStats_answer="B";
                        mUserCountInfo.page_code = ""+ DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = ""+ DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ReadingQuestionDetail";
                        mUserCountInfo.from_page_name = "阅读真题详情";
                        mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+ curAnswer.QuesIndex+"_1"+"_0";
                        mUserCountInfo.from_position_name = "选择答案B";
                        mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type= "test_content_detail_action";
                        mUserCountInfo.ext1 = ""+DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = ""+DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = ""+DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = ""+DataManager.Instance().PageStats_Number_text;;
                        mUserCountInfo.ext5 = "选择答案B";
                        mUserCountInfo.ext6 = ""+curAnswer.QuesIndex;
                        mUserCountInfo.ext7 = ""+curAnswer.MyAnswer;
                        if(curAnswer.Answer.equals("1")){
                            mUserCountInfo.ext8 = "A";
                        }else if(curAnswer.Answer.equals("2")){
                            mUserCountInfo.ext8 = "B";
                        }else if(curAnswer.Answer.equals("3")){
                            mUserCountInfo.ext8 = "C";
                        }else if(curAnswer.Answer.equals("4")){
                            mUserCountInfo.ext8 = "D";
                        }
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    // Same steps as for A, with C marked and action index 2 in the position code.
                    case R.id.title_question_content_option_C:
                        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setTextColor(Color.RED);
                        curViewHolder.title_question_title_c.setTextColor(Color.RED);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        curAnswer.MyAnswer = "C";
                        DataManager.Instance().PageStats_answer="C";
                        mUserCountInfo.page_code = ""+ DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = ""+ DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ReadingQuestionDetail";
                        mUserCountInfo.from_page_name = "阅读真题详情";
                        mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+ curAnswer.QuesIndex+"_2"+"_0";
                        mUserCountInfo.from_position_name = "选择答案C";
                        mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type= "test_content_detail_action";
                        mUserCountInfo.ext1 = ""+DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = ""+DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = ""+DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = ""+DataManager.Instance().PageStats_Number_text;;
                        mUserCountInfo.ext5 = "选择答案C";
                        mUserCountInfo.ext6 = ""+curAnswer.QuesIndex;
                        mUserCountInfo.ext7 = ""+curAnswer.MyAnswer;
                        if(curAnswer.Answer.equals("1")){
                            mUserCountInfo.ext8 = "A";
                        }else if(curAnswer.Answer.equals("2")){
                            mUserCountInfo.ext8 = "B";
                        }else if(curAnswer.Answer.equals("3")){
                            mUserCountInfo.ext8 = "C";
                        }else if(curAnswer.Answer.equals("4")){
                            mUserCountInfo.ext8 = "D";
                        }
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    // Same steps as for A, with D marked and action index 3 in the position code.
                    case R.id.title_question_content_option_D:
                        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setTextColor(Color.RED);
                        curViewHolder.title_question_title_d.setTextColor(Color.RED);

                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        curAnswer.MyAnswer = "D";
                        DataManager.Instance().PageStats_answer="D";
                        mUserCountInfo.page_code = ""+ DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = ""+ DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ReadingQuestionDetail";
                        mUserCountInfo.from_page_name = "阅读真题详情";
                        mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+ curAnswer.QuesIndex+"_3"+"_0";
                        mUserCountInfo.from_position_name = "选择答案D";
                        mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type= "test_content_detail_action";
                        mUserCountInfo.ext1 = ""+DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = ""+DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = ""+DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = ""+DataManager.Instance().PageStats_Number_text;;
                        mUserCountInfo.ext5 = "选择答案D";
                        mUserCountInfo.ext6 = ""+curAnswer.QuesIndex;
                        mUserCountInfo.ext7 = ""+curAnswer.MyAnswer;
                        if(curAnswer.Answer.equals("1")){
                            mUserCountInfo.ext8 = "A";
                        }else if(curAnswer.Answer.equals("2")){
                            mUserCountInfo.ext8 = "B";
                        }else if(curAnswer.Answer.equals("3")){
                            mUserCountInfo.ext8 = "C";
                        }else if(curAnswer.Answer.equals("4")){
                            mUserCountInfo.ext8 = "D";
                        }

                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    // Shows the correct answer in linearlayout_answer_option_3. The Answer digit
                    // is mapped to its letter for display; any other form is shown as it is. The
                    // text is set before the visibility toggle, so a tap that hides the answer
                    // still leaves current text behind.
                    case R.id.title_question_content_option_answer:
                        curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
                        String AnswerTemp="";
                        String answerString=curAnswer.Answer;
                        if(answerString.equals("1")){
                            answerString="A";
                        }
                        else if(answerString.equals("2")){
                            answerString="B";
                        }
                        else if(answerString.equals("3")){
                            answerString="C";
                        }
                        else if(answerString.equals("4")){
                            answerString="D";
                        }
                        // The tip comes from the first system info entry's ADDes when the list has
                        // entries, otherwise from a fixed tip string.
                        if(DataManager.Instance().listSystemInfo!= null&& DataManager.Instance().listSystemInfo.size()>0) {
                            AnswerTemp="<font color=\"red\">温馨提示：</font>"+ DataManager.Instance().listSystemInfo.get(0).ADDes+"<br></br><br></br>"+"<font color=\"blue\">正确答案：</font>"+answerString;
                        }else {
                            AnswerTemp="<font color=\"red\">温馨提示：</font>"+"关注公众号“米考试四六级”，回复“干货大礼包”，领取四六级最新资料"+"<br></br><br></br>"+"<font color=\"blue\">正确答案：</font>"+answerString;
                        }
                        // Html.fromHtml turns the font tags into colored spans and the br tags
                        // into line breaks.
                        curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(AnswerTemp));
                        // Toggles on the answer text: if it is hidden, it is shown and the
                        // explanation hidden; otherwise both are hidden. Trace: the first tap
                        // shows the answer, the second hides it, the third shows it again. getView
                        // hides it again when the row is recycled.
                        if( curViewHolder.textview_answer_option_3_answer.getVisibility()==View.GONE){
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
                            curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
                        }else {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                            curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
                        }

                        // Logged on every tap, whether the tap showed or hid the answer.
                        mUserCountInfo.page_code = ""+ DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = ""+ DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ReadingQuestionDetail";
                        mUserCountInfo.from_page_name = "阅读真题详情";
                        mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+ curAnswer.QuesIndex+"_4"+"_2";
                        mUserCountInfo.from_position_name = "正确答案";
                        mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type= "test_content_detail_action";
                        mUserCountInfo.ext1 = ""+DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = ""+DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = ""+DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = ""+DataManager.Instance().PageStats_Number_text;;
                        mUserCountInfo.ext5 = "正确答案";
                        mUserCountInfo.ext6 = ""+curAnswer.QuesIndex;
                        mUserCountInfo.ext7 = ""+curAnswer.MyAnswer;
                        if(curAnswer.Answer.equals("1")){
                            mUserCountInfo.ext8 = "A";
                        }else if(curAnswer.Answer.equals("2")){
                            mUserCountInfo.ext8 = "B";
                        }else if(curAnswer.Answer.equals("3")){
                            mUserCountInfo.ext8 = "C";
                        }else if(curAnswer.Answer.equals("4")){
                            mUserCountInfo.ext8 = "D";
                        }

                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    // The explanation needs a logged-in user; otherwise the login flow starts. A
                    // logged-in non-VIP gets the VIP dialog, and only when isVip() returns 1 are
                    // the answer and explanation filled and toggled. The stats record is sent in
                    // both logged-in cases.
                    case R.id.title_question_content_option_expain:
                        curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
                        if(AccountManager.Instace(mContext).checkUserLogin()) {
                            if(SettingConfig.Instance(mContext).isVip()==1) {
                                String answerTextString=curAnswer.Answer;
                                String AnswerTextTemp="";
                                if(answerTextString.equals("1")){
                                    answerTextString="A";
                                }
                                else if(answerTextString.equals("2")){
                                    answerTextString="B";
                                }
                                else if(answerTextString.equals("3")){
                                    answerTextString="C";
                                }
                                else if(answerTextString.equals("4")){
                                    answerTextString="D";
                                }
                                // Unlike the answer button, an empty system info list gives just
                                // the label and the letter, with no fixed tip.
                                if(DataManager.Instance().listSystemInfo!= null&& DataManager.Instance().listSystemInfo.size()>0) {
                                    AnswerTextTemp="<font color=\"red\">温馨提示：</font>"+ DataManager.Instance().listSystemInfo.get(0).ADDes+"<br></br><br></br>"+"<font color=\"blue\">正确答案：</font>"+answerTextString;
                                }else {
                                    AnswerTextTemp="<font color=\"red\">温馨提示：</font>"+"<font color=\"blue\">正确答案：</font>"+answerTextString;
                                }
                                curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(AnswerTextTemp));

                                //没有解析时显示答案内容
                                String EXplainString=AnswerTextTemp;
                                // rExplains is indexed by row position, not by QuesIndex; a
                                // position past its end keeps the answer HTML as the explanation
                                // text.
                                if(position<DataManager.Instance().rExplains.size()) {
                                    String temStringExain="";//解析
                                    // Later non-empty fields win: Keys over Knowledge over
                                    // Explain. Trace: Explain "e", Knowledge "" and Keys "k" give
                                    // "k"; all three empty give an empty body after the label.
                                    // None of the three may be null.
                                    if (!DataManager.Instance().rExplains.get(position).Explain.equals("")) {
                                        temStringExain = DataManager.Instance().rExplains.get(position).Explain;
                                    }
                                    if (!DataManager.Instance().rExplains.get(position).Knowledge.equals("")) {
                                        temStringExain = DataManager.Instance().rExplains.get(position).Knowledge;
                                    }
                                    if (!DataManager.Instance().rExplains.get(position).Keys.equals("")) {
                                        temStringExain = DataManager.Instance().rExplains.get(position).Keys;
                                    }

                                    // This heading marker is removed from the text rather than
                                    // converted.
                                    String Replace="【解题点拨】";
                                    // Every "++", "\n" and "\r" becomes a br tag, so "a++b"
                                    // renders as two lines and a "\r\n" pair yields two breaks.
                                    EXplainString = "<font color=\"red\">解析：</font>" +temStringExain.replace("++","<br>").replace("\n","<br>").replace("\r","<br>").replace(Replace,"") ;
                                }
                                curViewHolder.textview_answer_option_3_expain.setText(Html.fromHtml(EXplainString));

                                // Answer and explanation toggle together, keyed on the answer
                                // text's visibility, so a later tap on the answer button, which
                                // sees the answer shown, hides both.
                                if( curViewHolder.textview_answer_option_3_answer.getVisibility()==View.GONE){
                                    curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
                                    curViewHolder.textview_answer_option_3_expain.setVisibility(View.VISIBLE);
                                }else {
                                    curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                                    curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
                                }

                            }else {
                                // Non-VIP users get the VIP dialog instead; the click is still
                                // logged below.
                                DialogThridUtils.showVipWindowDialog("ReadingQuestionDetail","阅读真题详情",mContext,true,true);

                            }
                            mUserCountInfo.page_code = ""+ DataManager.Instance().PageAdapter;
                            mUserCountInfo.page_name = ""+ DataManager.Instance().PageAdapterName;
                            mUserCountInfo.from_page_code = "ReadingQuestionDetail";
                            mUserCountInfo.from_page_name = "阅读真题详情";
                            mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+ curAnswer.QuesIndex+"_4"+"_3";
                            mUserCountInfo.from_position_name = "解析";
                            mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                            mUserCountInfo.content_type= "test_content_detail_action";
                            mUserCountInfo.ext1 = ""+DataManager.Instance().PageStats_year;
                            mUserCountInfo.ext2 = ""+DataManager.Instance().PageStats_title;
                            mUserCountInfo.ext3 = ""+DataManager.Instance().PageStats_index;
                            mUserCountInfo.ext4 = ""+DataManager.Instance().PageStats_Number_text;;
                            mUserCountInfo.ext5 = "解析";
                            mUserCountInfo.ext6 = ""+curAnswer.QuesIndex;
                            mUserCountInfo.ext7 = ""+curAnswer.MyAnswer;
                            if(curAnswer.Answer.equals("1")){
                                mUserCountInfo.ext8 = "A";
                            }else if(curAnswer.Answer.equals("2")){
                                mUserCountInfo.ext8 = "B";
                            }else if(curAnswer.Answer.equals("3")){
                                mUserCountInfo.ext8 = "C";
                            }else if(curAnswer.Answer.equals("4")){
                                mUserCountInfo.ext8 = "D";
                            }
                            ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        }else {
                            // This is the one explanation path that sends no stats record.
                            AccountManager.Instace(mContext).Login(mContext);
                        }
                        // Runs on every explanation tap, whatever the login or VIP outcome. Only a
                        // letter-form Answer marks a button with the right-answer drawable; a
                        // digit such as "2" matches none of these and leaves the buttons as they
                        // are.
                        if(curAnswer.Answer.equals("A")){
                            curViewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
                        }
                        else if(curAnswer.Answer.equals("B")){
                            curViewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
                        }
                        else if(curAnswer.Answer.equals("C")){
                            curViewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
                        }
                        else if(curAnswer.Answer.equals("D")){
                            curViewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
                        }

                        break;
                    // Share: makes sure the knapp/cet6/audio folder exists, captures this row's
                    // relativeLayout as a PNG there, opens the OnekeyShare sheet with text, links
                    // and that image path, and then logs the click.
                    case R.id.title_question_content_option_share:
                        String Path="";
                        // External storage when it is mounted, otherwise the data directory. Each
                        // level is created separately because mkdir makes only the last folder of
                        // a path; mkdir results are not checked, and a missing folder then makes
                        // the screenshot write fail inside getScreenHot.
                        if (android.os.Environment.getExternalStorageState().equals(
                                android.os.Environment.MEDIA_MOUNTED)) {
                            Path = Environment.getExternalStorageDirectory().toString() + "/knapp";
                            File kanppDirectory = new File(Path);
                            if (!kanppDirectory.exists()) {
                                kanppDirectory.mkdir();//新建knapp文件夹
                            }
                            Path = kanppDirectory.toString() + "/cet6";
                            File knappCet6Directory = new File(Path);
                            if (!knappCet6Directory.exists()) {
                                knappCet6Directory.mkdir();//新建cet6文件夹
                            }
                            //创建 audio 文件夹
                            Path = knappCet6Directory.toString() + "/audio";
                            File cacheDirectory = new File(Path);
                            if (!cacheDirectory.exists()) {
                                cacheDirectory.mkdir();//新建audio文件夹
                            }
                        } else {
                            // Same three-level folder layout, rooted at the data directory.
                            Path = Environment.getDataDirectory().toString() + "/knapp";
                            File kanppDirectory = new File(Path);
                            if (!kanppDirectory.exists()) {
                                kanppDirectory.mkdir();//新建knapp文件夹
                            }
                            Path = kanppDirectory.toString() + "/cet6";
                            File knappCet6Directory = new File(Path);
                            if (!knappCet6Directory.exists()) {
                                knappCet6Directory.mkdir();//新建cet6文件夹
                            }
                            //创建 audio 文件夹
                            Path = knappCet6Directory.toString() + "/audio";
                            File cacheDirectory = new File(Path);
                            if (!cacheDirectory.exists()) {
                                cacheDirectory.mkdir();//新建audio文件夹
                            }
                        }
                        // One fixed file name, deleted first, so each share replaces the previous
                        // screenshot.
                        String picPathString=Path+"/"+"test.png";
                        File filePath2=new File(picPathString);
                        if(filePath2.exists()){
                            filePath2.delete();
                        }
                        // Written synchronously before show, so the image file is in place when
                        // the share sheet reads the path, provided the capture succeeded.
                        getScreenHot(curViewHolder.relativeLayout, picPathString);

                        String titleString="";
                        String content="";
                        // With no listSystemInfo entry, or an empty sharecontent, the text falls
                        // back to the app's share string resource.
                        String sharecontent= (DataManager.Instance().listSystemInfo != null && DataManager.Instance().listSystemInfo.size() > 0) ? DataManager.Instance().listSystemInfo.get(0).sharecontent : "";
                        if(TextUtils.isEmpty(sharecontent)) {
                            titleString = mContext.getResources().getString(R.string.liuji_string_share)+"http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
                            content = mContext.getResources().getString(R.string.liuji_string_share)+"http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";

                        }else{
                            // With sharecontent present, title and text are both sharecontent
                            // followed by the app's download link.
                            titleString =sharecontent+"http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
                            content = sharecontent+"http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
                        }

                        // A new OnekeyShare per tap; title, text and comment all carry the same
                        // content string.
                        OnekeyShare share = new OnekeyShare();
                        //关闭sso授权
                        share.disableSSOWhenAuthorize();
                        share.setTitle(titleString);//分享标题
                        share.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6");//分享链接地址
                        share.setText(content);//分享内容
                        share.setImagePath(picPathString );//截图路径
                        share.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6");
                        share.setComment(content);
                        share.setSite(mContext.getString(R.string.app_name));//网站名称
                        share.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6");//   网站链接地址
                        //分享地址签到地址
                        share.setAddress("米考试,考试云");
                        share.setImageUrl("https://p3.pstatp.com/large/pgc-image/153450842933630b8b6069a");
                        // A latitude of exactly 0 is taken as no location, so coordinates are
                        // attached only when a nonzero latitude is stored.
                        if( AMapLocalParam.mLocationLat != 0){
                            share.setLatitude(AMapLocalParam.mLocationLat);
                            share.setLongitude(AMapLocalParam.mLocationlng);
                        }
                        share.show(mContext);

                        mUserCountInfo.page_code = ""+ DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = ""+ DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ReadingQuestionDetail";
                        mUserCountInfo.from_page_name = "阅读真题详情";
                        mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+ curAnswer.QuesIndex+"_4"+"_4";
                        mUserCountInfo.from_position_name = "分享";
                        mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type= "test_content_detail_action";
                        mUserCountInfo.ext1 = ""+DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = ""+DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = ""+DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = ""+DataManager.Instance().PageStats_Number_text;;
                        mUserCountInfo.ext5 = "分享";
                        mUserCountInfo.ext6 = ""+curAnswer.QuesIndex;
                        mUserCountInfo.ext7 = ""+curAnswer.MyAnswer;
                        // Here ext8 takes Answer unconverted, unlike the other cases, which map
                        // digits to letters.
                        mUserCountInfo.ext8 = ""+curAnswer.Answer;
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    // Customer service: login is checked first, then VIP. A VIP click is logged
                    // before the chat client check, so a log entry is sent even when only the
                    // toast appears.
                    case R.id.title_question_content_option_kefu:
                        if(AccountManager.Instace(mContext).checkUserLogin()) {
                            if(SettingConfig.Instance(mContext).isVip()==1) {
                                mUserCountInfo.page_code = ""+ DataManager.Instance().PageAdapter;
                                mUserCountInfo.page_name = ""+ DataManager.Instance().PageAdapterName;
                                mUserCountInfo.from_page_code = "ReadingQuestionDetail";
                                mUserCountInfo.from_page_name = "阅读真题详情";
                                mUserCountInfo.from_position_code = "Button_"+DataManager.Instance().PageAdapter+"_"+ curAnswer.QuesIndex+"_4"+"_0";
                                mUserCountInfo.from_position_name = "名师答疑";
                                mUserCountInfo.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                                mUserCountInfo.content_type= "test_content_detail_action";
                                mUserCountInfo.ext1 = ""+DataManager.Instance().PageStats_year;
                                mUserCountInfo.ext2 = ""+DataManager.Instance().PageStats_title;
                                mUserCountInfo.ext3 = ""+DataManager.Instance().PageStats_index;
                                mUserCountInfo.ext4 = ""+DataManager.Instance().PageStats_Number_text;;
                                mUserCountInfo.ext5 = "名师答疑";
                                mUserCountInfo.ext6 = ""+curAnswer.QuesIndex;
                                mUserCountInfo.ext7 = ""+curAnswer.MyAnswer;
                                if(curAnswer.Answer.equals("1")){
                                    mUserCountInfo.ext8 = "A";
                                }else if(curAnswer.Answer.equals("2")){
                                    mUserCountInfo.ext8 = "B";
                                }else if(curAnswer.Answer.equals("3")){
                                    mUserCountInfo.ext8 = "C";
                                }else if(curAnswer.Answer.equals("4")){
                                    mUserCountInfo.ext8 = "D";
                                }
                                ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                                    if (ApplicationUIUtils.isQQClientAvailable(mContext)) {


                                        // The default for "kefuqq" is taken from listSystemInfo
                                        // only when it has an entry. The chat link opens in the
                                        // installed chat client; without that client only a toast
                                        // is shown.
                                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", (DataManager.Instance().listSystemInfo != null && DataManager.Instance().listSystemInfo.size() > 0) ? ""+DataManager.Instance().listSystemInfo.get(0).qq : "");
                                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                    } else {
                                        Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                                    }

                            }else {
                                DialogThridUtils.showVipWindowDialog("ReadingQuestionDetail","阅读真题详情",mContext,true,true);

                            }
                        }else {
                            AccountManager.Instace(mContext).Login(mContext);
                        }
                        break;
                    // Course link: no login or VIP check and no stats record here; toClassDetils
                    // picks the destination from config.
                    case R.id.title_question_content_option_vipinfo:
                            toClassDetils(curAnswer);


                        break;
                    default:
                        break;
                }
            }
        };
        OnClickListener onplayProgressClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
            }
        };

        // Listeners are reattached on every bind so that recycled buttons act on the newly bound
        // question.
        viewHolder.aButton.setOnClickListener(answerListener);
        viewHolder.bButton.setOnClickListener(answerListener);
        viewHolder.cButton.setOnClickListener(answerListener);
        viewHolder.dButton.setOnClickListener(answerListener);
        viewHolder.title_question_content_option_share.setOnClickListener(answerListener);
        viewHolder.title_question_content_option_answer.setOnClickListener(answerListener);
        viewHolder.title_question_content_option_expain.setOnClickListener(answerListener);
        viewHolder.title_question_content_option_expain.setOnClickListener(answerListener);

        viewHolder.playQuestionImageView.setOnClickListener(onplayProgressClickListener);
        viewHolder.playQuestionImageView.setVisibility(View.GONE);//隐藏播放音频按钮

        viewHolder.title_question_content_option_vipinfo.setOnClickListener(answerListener);
        viewHolder.title_question_content_option_kefu.setOnClickListener(answerListener);
        //为视图控件添加监听，传到主activity
        viewHolder.quesContenTextPage.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_a.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_b.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_c.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_d.setTextpageSelectTextCallBack(tpstCallBack);
        return convertView;
    }

    /**
     * Looks up each widget of title_question_content2 into the viewHolder field, which the caller
     * must have assigned; the casts assume the layout's widget types. It also hides the play image
     * and gives the option buttons the default text color and a white background.
     */
    public void findView(View convertView) {
        viewHolder.aButton = (Button) convertView.findViewById(R.id.title_question_content_option_A);//a选项按钮
        viewHolder.bButton = (Button) convertView.findViewById(R.id.title_question_content_option_B);//b选项按钮
        viewHolder.cButton = (Button) convertView.findViewById(R.id.title_question_content_option_C);//c选项按钮
        viewHolder.dButton = (Button) convertView.findViewById(R.id.title_question_content_option_D);//d选项按钮

        viewHolder.playQuestionImageView = (ImageView) convertView.findViewById(R.id.title_question_content_sound_switch);
        viewHolder.playQuestionImageView.setVisibility(View.GONE);//隐藏播放音频按钮

        viewHolder.quesContenTextPage = (TextPage) convertView.findViewById(R.id.title_question_title);//问题textpage内容
        viewHolder.answerSelectTextPage = (LinearLayout) convertView.findViewById(R.id.title_question_content_option);//答案选择内容
        // relativeLayout is the area getScreenHot captures when the row is shared.
        viewHolder.relativeLayout=(RelativeLayout)convertView.findViewById(R.id.title_question_content_relativelayout);

        viewHolder.title_question_content_option_share=(Button)convertView.findViewById(R.id.title_question_content_option_share);//分享按钮
        viewHolder.title_question_content_option_answer=(Button)convertView.findViewById(R.id.title_question_content_option_answer);//正确答案按钮
        viewHolder.title_question_content_option_expain=(Button)convertView.findViewById(R.id.title_question_content_option_expain);
        viewHolder.relativelayout_answer_and_expain=(RelativeLayout)convertView.findViewById(R.id.relativelayout_answer_and_expain);


        viewHolder.title_question_title_a = (TextPage) convertView.findViewById(R.id.title_question_title_a);//选项A内容
        viewHolder.title_question_title_b = (TextPage) convertView.findViewById(R.id.title_question_title_b);//选项B内容
        viewHolder.title_question_title_c = (TextPage) convertView.findViewById(R.id.title_question_title_c);//选项C内容
        viewHolder.title_question_title_d = (TextPage) convertView.findViewById(R.id.title_question_title_d);//选项D内容
        viewHolder.title_question_content_option_vipinfo=(Button)convertView.findViewById(R.id.title_question_content_option_vipinfo);//vip按钮
        viewHolder.title_question_content_option_kefu=(Button)convertView.findViewById(R.id.title_question_content_option_kefu);//客服按钮
        viewHolder.linearlayout_answer_option_2=(LinearLayout)convertView.findViewById(R.id.linearlayout_answer_option_2);//选择答案以后才出现的界面
        viewHolder.linearlayout_answer_option_3=(LinearLayout)convertView.findViewById(R.id.linearlayout_answer_option_3);//解析答案
        // These two texts are what the answer and explanation buttons fill and toggle.
        viewHolder.textview_answer_option_3_expain=(TextView)convertView.findViewById(R.id.textview_answer_option_3_expain);
        viewHolder.textview_answer_option_3_answer=(TextView)convertView.findViewById(R.id.textview_answer_option_3_answer);

        viewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.aButton.setBackgroundColor(Color.WHITE);
        viewHolder.bButton.setBackgroundColor(Color.WHITE);
        viewHolder.cButton.setBackgroundColor(Color.WHITE);
        viewHolder.dButton.setBackgroundColor(Color.WHITE);
    }

    /**
     * Marks one option by index on the last-bound row: 0 to 3 turn the A to D button text red, and
     * any other mode leaves all four in the default color. It does not touch the option labels or
     * MyAnswer. linearlayout_answer_option_2 is shown in every case.
     */
    public void setAnswerView(int mode) {
        viewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.aButton.setBackgroundColor(Color.WHITE);
        viewHolder.bButton.setBackgroundColor(Color.WHITE);
        viewHolder.cButton.setBackgroundColor(Color.WHITE);
        viewHolder.dButton.setBackgroundColor(Color.WHITE);
        if(mode == 0)
        { viewHolder.aButton.setTextColor(Color.RED);
            viewHolder.aButton.setBackgroundColor(Color.WHITE);
        }
        if(mode == 1){
            viewHolder.bButton.setTextColor(Color.RED);
            viewHolder.bButton.setBackgroundColor(Color.WHITE);
        }
        if(mode == 2)
        {
            viewHolder.cButton.setTextColor(Color.RED);
            viewHolder.cButton.setBackgroundColor(Color.WHITE);
        }
        if(mode == 3){
            viewHolder.dButton.setTextColor(Color.RED);
            viewHolder.dButton.setBackgroundColor(Color.WHITE);
        }
        viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
    }


    /**
     * Sets the title and option labels for curAnswer and picks each shown option button's
     * background from curQuestionCond, writing through the viewHolder field.
     */
    public void setView(Answer curAnswer, DoQuestionCond curQuestionCond,int mode) {
        // The title is QuesIndex, a dot and a space, then QuesText: index 3 with text "Why?" gives
        // "3. Why?". In section D only QuesText is shown.
        String titleString = curAnswer.QuesIndex + ". " + curAnswer.QuesText;
        if(isSectionD){
            titleString=curAnswer.QuesText;
        }
        //答案个数
        if (curAnswer.AnswerNum>= 1) {//添加按钮
            viewHolder.aButton.setVisibility(View.VISIBLE);//显示A按钮
            // Click state 0 gives the plain drawable, 1 the right-answer drawable and 2 the
            // wrong-answer drawable; any other value leaves the background as it was.
            if (curQuestionCond.clcikState[0] == 0) {
                viewHolder.aButton.setBackgroundResource(R.drawable.button_answer);
            } else if (curQuestionCond.clcikState[0] == 1) {
                viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
            } else if (curQuestionCond.clcikState[0] == 2) {
                viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
        }
        if (curAnswer.AnswerNum >= 2) {
            viewHolder.bButton.setVisibility(View.VISIBLE);

            if (curQuestionCond.clcikState[1] == 0) {
                viewHolder.bButton.setBackgroundResource(R.drawable.button_answer);
            } else if (curQuestionCond.clcikState[1] == 1) {
                viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
            } else if (curQuestionCond.clcikState[1] == 2) {
                viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
        }
        if (curAnswer.AnswerNum >= 3) {
            viewHolder.cButton.setVisibility(View.VISIBLE);
            if (curQuestionCond.clcikState[2] == 0) {
                viewHolder.cButton.setBackgroundResource(R.drawable.button_answer);
            } else if (curQuestionCond.clcikState[2] == 1) {
                viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
            } else if (curQuestionCond.clcikState[2] == 2) {
                viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
        }
        if (curAnswer.AnswerNum >= 4) {
            viewHolder.dButton.setVisibility(View.VISIBLE);
            if (curQuestionCond.clcikState[3] == 0) {
                viewHolder.dButton.setBackgroundResource(R.drawable.button_answer);
            } else if (curQuestionCond.clcikState[3] == 1) {
                viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
            } else if (curQuestionCond.clcikState[3] == 2) {
                viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
        }
        // Section D hides all four buttons after the checks above, overriding any visibility they
        // set.
        if (isSectionD == true){
            viewHolder.aButton.setVisibility(View.GONE);
            viewHolder.bButton.setVisibility(View.GONE);
            viewHolder.cButton.setVisibility(View.GONE);
            viewHolder.dButton.setVisibility(View.GONE);
        }
        // Option labels come from AnswerText split on "++".
        getNormalAnswerString(curAnswer.AnswerText);
        viewHolder.quesContenTextPage.setText(titleString);
    }

    public void getNormalAnswerString(String answerString) {
            // "+" is a regex metacharacter, so it is escaped to split on the literal "++".
            // "x++y++z" fills labels A to C. C and D past the split count are cleared, so a
            // recycled row keeps no earlier question's options. split drops trailing empty parts,
            // so "x++y++" yields only two, while an empty input yields one empty string for A.
            String answer[]=answerString.split("\\+\\+");
            if (answer.length >= 1) {
                String tempA = answer[0];
                viewHolder.title_question_title_a.setText(answer[0]);

            }
            // Label B is written only when a second part exists, so with a single part it keeps
            // the text it had before.
            if (answer.length >= 2) {
                String tempB = answer[1];
                viewHolder.title_question_title_b.setText(answer[1]);
            }
            if (answer.length >= 3) {
                String tempC = answer[2];
                viewHolder.title_question_title_c.setText(answer[2]);
            } else {
                viewHolder.title_question_title_c.setText("");
            }
            if (answer.length >= 4) {
                String tempD = answer[3];
                viewHolder.title_question_title_d.setText(answer[3]);
            } else {
                viewHolder.title_question_title_d.setText("");
            }
            if (answer.length >= 5) {
                String tempE = answer[4];
            }
            if (answer.length >= 6) {
                String tempF = answer[5];
            }
            if (answer.length >= 7) {
                String tempG = answer[6];
            }
            if (answer.length >= 8) {
                String tempH = answer[7];
            }
    }


    /**
     * Builds a TextPage paragraph: size 17, white text on a transparent background, wrap-content
     * size with 2-pixel top and bottom padding and a 2-pixel bottom margin, then appends it to
     * answerSelectTextPage of the last-bound row. Nothing here removes earlier additions, so
     * repeated calls stack paragraphs.
     */
    public void addText(String text) {
        TextPage textPage = new TextPage(mContext);

        textPage.setText(text);

        textPage.setTextSize(17f);
        textPage.setPadding(0, 2, 0, 2);
        textPage.setTextColor(Color.WHITE);
        textPage.setBackgroundColor(mContext.getResources().getColor( android.R.color.transparent));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = 2;
        textPage.setLayoutParams(lp);

        //为视图控件添加监听，传到主activity
        textPage.setTextpageSelectTextCallBack(tpstCallBack);

        //添加段落至LinearLayout控件中
        viewHolder.answerSelectTextPage.addView(textPage);
    }

    /**
     * Same paragraph style as addText, except that it uses the app's transparent color resource
     * and appends to linearlayout_answer_option_3, the panel holding the answer and explanation
     * texts.
     */
    public void addExpainText(String text) {
        TextPage textPage = new TextPage(mContext);

        textPage.setText(text);

        textPage.setTextSize(17f);
        textPage.setPadding(0, 2, 0, 2);
        textPage.setTextColor(Color.WHITE);
        textPage.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = 2;
        textPage.setLayoutParams(lp);

        //为视图控件添加监听，传到主activity
        textPage.setTextpageSelectTextCallBack(tpstCallBack);

        //添加段落至LinearLayout控件中
        viewHolder.linearlayout_answer_option_3.addView(textPage);
    }

    //得到的分数
    public int getRightNum() {

        // Counts conds whose result is true. iniQuestonCondList creates every cond with result
        // false, so the count is 0 after construction or notifyDataSetChanged until some cond's
        // result is set to true.
        int num = 0;

        for (int i=0; i<questionCondsList.size(); i++) {
            if (questionCondsList.get(i).result) {
                num++;
            }
        }

        return num;
    }

    /**
     * Rebuilds the conds before the base class notifies observers, so redrawn rows find one cond
     * per current answer. Every click state is reset, and changes to answerList must be made
     * before this call for the new size to be picked up.
     */
    @Override
    public void notifyDataSetChanged() {

        //新的一套试题
        iniQuestonCondList();
        super.notifyDataSetChanged();
    }
    /**
     * Widget references for one row, stored as the row view's tag so a recycled view skips
     * findViewById.
     */
    class ViewHolder {
        public LinearLayout linearlayout_answer_option_2;
        public LinearLayout linearlayout_answer_option_3;
        public Button aButton;//a按钮
        public Button bButton;//b按钮
        public Button cButton;//c按钮
        public Button dButton;//d按钮

        public TextView textview_answer_option_3_answer;
        public TextView textview_answer_option_3_expain;

        public ImageView quesImageImageView;//问题图片
        public ImageView playQuestionImageView;//播放问题音频
        public TextPage quesContenTextPage;//问题内容
        public LinearLayout answerSelectTextPage;//答案选择内容
        public RelativeLayout relativeLayout;
        public Button title_question_content_option_share;
        public Button title_question_content_option_answer;
        public Button title_question_content_option_expain;
        public TextPage title_question_title_a;
        public TextPage title_question_title_b;
        public TextPage title_question_title_c;
        public TextPage title_question_title_d;
        public Button title_question_content_option_vipinfo;
        public Button title_question_content_option_kefu;
        public RelativeLayout relativelayout_answer_and_expain;

    }
    /**
     * Per-question state kept by index in questionCondsList. clcikState has eight slots, of which
     * setView reads the first four as the A to D button states; answerNum holds the '+'-derived
     * count from iniQuestonCondList.
     */
    class DoQuestionCond {
        int rightNum = 0;
        int wrongNum = 0;
        int answerNum = 0;
        boolean result = false;
        int clcikState[];

        public DoQuestionCond() {
            // A new int array starts at zero, so every click state begins as the plain background.
            clcikState = new int[8];
            rightNum = 0;
            wrongNum = 0;
            result = false;
        }
    }
/**
 * Asks the server for the membership of the phone number stored in config and reports the outcome
 * through handler as message 0, 1 or 2. The request is asynchronous, so this method returns before
 * any callback runs.
 */
private void GetVipInfo(){
    VipInfoRequest request = new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone"));
    ClientSession.Instace().asynGetResponse(request,
            new IResponseReceiver() {

                @Override
                public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
                    VipInfoResponse vipInfoResponse = (VipInfoResponse) response;
                    // Only "200" counts as success; "400" and every other result are treated as
                    // not a member.
                    if (vipInfoResponse.result.equals("200")) {
                        Date nowDate = new Date();
                        // end_time is parsed as yyyy-MM-dd, which is midnight at the start of that
                        // day in the device time zone, so during the end day itself the difference
                        // is already negative and the member is reported as expired. A parse
                        // failure is printed, sends no message and leaves vi unchanged.
                        DateFormat bf = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date endDate = bf.parse(vipInfoResponse.vi.end_time);
                            // vi is stored before the comparison so the expiry toast can show the
                            // parsed end_time.
                            vi = vipInfoResponse.vi;
                            if (endDate.getTime() - nowDate.getTime() >= 0) {
                                // An active membership is saved as isVip 1 with its end time under
                                // "endtime"; the expired branch changes neither setting.
                                SettingConfig.Instance(mContext).setVip(1);
                                ConfigManager.Instance(mContext).putString("endtime", vipInfoResponse.vi.end_time);
                                handler.sendEmptyMessage(0);//请求成功，是会员
                            } else {
                                handler.sendEmptyMessage(2);//请求成功，但是已到期
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else if (vipInfoResponse.result.equals("400")) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            }, null,new INetStateReceiver() {
                @Override
                public void onStartConnect(BaseHttpRequest request, int rspCookie) {

                }

                @Override
                public void onConnected(BaseHttpRequest request, int rspCookie) {

                }

                @Override
                public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorInfo) {
                    // A network error sends message 2, the same as an expired membership, so that
                    // toast shows the end_time of whatever vi currently holds.
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onCancel(BaseHttpRequest request, int rspCookie) {

                }

                @Override
                public void onSend(BaseHttpRequest request, int rspCookie, int sentSize) {

                }

                @Override
                public void onRecv(BaseHttpRequest request, int rspCookie, int recvSize) {

                }

                @Override
                public void onStartSend(BaseHttpRequest request, int rspCookie, int recvSize) {

                }

                @Override
                public void onStartRecv(BaseHttpRequest request, int rspCookie, int recvSize) {

                }

                @Override
                public void onSendFinish(BaseHttpRequest request, int rspCookie) {

                }

                @Override
                public void onRecvFinish(BaseHttpRequest request, int rspCookie) {

            }
            }

    );
    }
    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that creates the
     * adapter, which must have one; the toasts then appear on that thread whichever thread the
     * response callbacks run on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 0 means an active member, 1 not a member or an unsuccessful result, 2 an expired
            // membership or a network error; other codes are ignored.
            switch (msg.what) {
                case 0://会员，并且未到期
                    Toast.makeText(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!", Toast.LENGTH_SHORT).show();
                    break;
                case 1://非会员
                    Toast.makeText(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!", Toast.LENGTH_SHORT).show();
                    break;
                case 2://会员，但是到期了
                    Toast.makeText(mContext, "您VIP会员已于" + vi.end_time + "过期!，欢迎再次加入我们的会员计划！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Opens a course detail or web page from the ad settings in config. A URL containing "classid"
     * opens CourseDetailActivity, but only when DataManager already holds myclassInfoResponse;
     * otherwise nothing opens. Any other URL longer than five characters opens AllAppActivity with
     * that URL and the ad title; a shorter one opens nothing.
     */
    private void toClassDetils(Answer curAnswer){
        String adChickPicUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");
        if (adChickPicUrl.contains("classid")) {
            if(DataManager.Instance().myclassInfoResponse!=null) {
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo uc = new UserCountInfo();
                uc.from_page_code=""+DataManager.Instance().PageAdapter;
                uc.from_page_name=""+DataManager.Instance().PageAdapterName;
                // This position code has no page code: "Button_", QuesIndex, then "_4_1", so
                // QuesIndex 3 gives "Button_3_4_1".
                uc.from_position_code="Button_"+curAnswer.QuesIndex+"_4_1";
                uc.from_position_name = ""+ConfigManager.Instance(mContext).loadString("classdes");
                intent.putExtra(UserCountInfo.TYPE_USER,uc);
                intent.putExtra("from_page_code", "TitleQuestionAdapter(听力推荐)");
                intent.putExtra("from_position_code", "List:" + 2);
                intent.putExtra("cetLevelInfo",DataManager.Instance().myclassInfoResponse);
                mContext.startActivity(intent);
            }
        }else {
            if(adChickPicUrl.length()>5){
                Intent intent = new Intent(mContext, AllAppActivity.class);
                intent.putExtra("url", adChickPicUrl);
                intent.putExtra("title", adTitle);
                if (!adChickPicUrl.equals("")) {
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * Draws v at its current size into an ARGB_8888 bitmap and writes it to picPathName as PNG. A
     * view not yet laid out has width or height 0, which makes createBitmap throw; that and any
     * file error are caught and printed, so the caller carries on and the share may point at a
     * missing file.
     */
    private void getScreenHot(View v,String picPathName){

        try {
            Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);//根据需要的大小参数来生成空的Bitmap，也就是生成相应大小的空白图片
            Canvas canvas = new Canvas();//新建画布
            canvas.setBitmap(bmp);//把图片对象添加到画布中
            v.draw(canvas);//把要截屏的View的内容添加到画布中。


            FileOutputStream stream = null;//新建输出流
            try {
                // A missing folder or a denied write surfaces as FileNotFoundException, which is
                // rethrown as InvalidParameterException and caught by the outer handler.
                stream = new FileOutputStream(picPathName);
            } catch (FileNotFoundException e) {
                throw new InvalidParameterException();
            }
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            //将画布压缩成PNG格式的文件，参数1是压缩格式，参数2是质量，参数3是输出流。

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
