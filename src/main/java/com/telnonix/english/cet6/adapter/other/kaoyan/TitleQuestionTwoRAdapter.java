/*
 * Binds a list of Answer records to reading-question rows. Each row shows the question text, up to
 * four option buttons with labels split from AnswerText, and action buttons for the answer, the
 * explanation, tutor chat, sharing and a course link. getView inflates or reuses a row, caches its
 * views in a ViewHolder kept as the row tag, paints the saved choice red and wires one shared
 * click listener that switches on the clicked view id. Every action fills a shared statistics
 * record from DataManager and sends it through ApplicationUIUtils.setPageStatslog. A parallel
 * DoQuestionCond list, rebuilt by the constructor and by notifyDataSetChanged, must stay as long
 * as answerList because getView indexes both by position.
 */
package com.telnonix.english.cet6.adapter.other.kaoyan;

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
import android.text.Spanned;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TitleQuestionTwoRAdapter extends BaseAdapter  {
    /**
     * Obtained from the context's system services in the constructor; every row is inflated
     * through it in getView.
     */
    private LayoutInflater mInflater;
    /**
     * Selection callback handed to every TextPage in a row, so text picked in the question or in
     * any option label reaches the owner of this adapter.
     */
    private TextPageSelectTextCallBack tpstCallBack;
    /**
     * Shared with the caller by reference: clicks write the chosen letter into each element's
     * MyAnswer, and its size drives getCount and the length of the state list.
     */
    public ArrayList<Answer> answerList;//选择题

    /**
     * Kept index-aligned with answerList by iniQuestonCondList; if answerList grows without a
     * rebuild, getView throws for the extra positions.
     */
    private ArrayList<DoQuestionCond> questionCondsList;//每个问题的状态列表
    /**
     * Holder of the row most recently bound by getView. findView, setView, getNormalAnswerString,
     * setAnswerView, addText and addExpainText all act on this field, so they only affect that
     * row; the click listener keeps its own copy instead.
     */
    private ViewHolder viewHolder;
    private Player player;
    public String beginTime = "";
    private Context mContext;
    /**
     * Supplies the current device time used as the start time of testRecord.
     */
    private GetDeviceInfo getDeviceInfo;
    private String packNameString;
    private ArrayList<TestRecord> testRecordList;
    /**
     * Record for this test session, built in the constructor with a start time, the lesson id and
     * the user id; a signed-out user is recorded under uid "0".
     */
    private TestRecord testRecord;
    private String titlepath = "";
    /**
     * Set from the constructor; when true, setView hides all four option buttons and leaves only
     * the text labels.
     */
    private boolean isSectionD = false;
    /**
     * Membership info, replaced only after GetVipInfo parses a successful response; its end_time
     * is read by the Handler's expiry toast.
     */
    public VipInfo vi = new VipInfo();
    /**
     * One statistics record reused by every click in every row. Each action overwrites the fields
     * it sets, but a field it skips, such as ext8 when Answer is not "1" to "4", keeps the value
     * from the previous event.
     */
    UserCountInfo mUserCountInfo = new UserCountInfo();

    /**
     * Stores the inputs, builds the device-info helper and the test record, then fills
     * questionCondsList. answers and studyRecordInfo must be non-null, and so must every
     * Answer.Answer string, since they are dereferenced here or in iniQuestonCondList.
     */
    public TitleQuestionTwoRAdapter(Context context, ArrayList<Answer> answers, String packName, TextPageSelectTextCallBack textPageSelectTextCallBack,
                                    StudyRecordInfo studyRecordInfo, String tp, boolean issectiond) {
        this.mContext = context;
        this.titlepath = tp;
        this.answerList = answers;
        mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        questionCondsList = new ArrayList<DoQuestionCond>();
        getDeviceInfo = new GetDeviceInfo(this.mContext);
        testRecordList = new ArrayList<TestRecord>();
        testRecord = new TestRecord();
        isSectionD = issectiond;
        if (!beginTime.equals("")) {
            testRecord.BeginTime = beginTime;
        } else {
            testRecord.BeginTime = getDeviceInfo.getCurrentTime();
        }

        testRecord.LessonId = studyRecordInfo.LessonId;
        if (AccountManager.Instace(mContext).checkUserLogin()) {
            testRecord.uid = AccountManager.Instace(mContext).userId;
        } else {
            testRecord.uid = "0";
        }

        // Must come after answerList is assigned above, because it iterates that list.
        iniQuestonCondList();
        packNameString = packName;
        tpstCallBack = textPageSelectTextCallBack;
    }

    /**
     * Rebuilds questionCondsList with one fresh DoQuestionCond per answer, which discards any
     * earlier per-question state. answerNum counts options from the Answer string. It starts at 1,
     * adds one for each '+', and skips the character after each '+'. For "1" it stays 1, and "A+B"
     * gives 2. For "x++y++z" each "++" pair counts once, giving 3.
     */
    public void iniQuestonCondList() {
        questionCondsList.clear();
        for (int i = 0; i < answerList.size(); i++) {
            DoQuestionCond tempQCond = new DoQuestionCond();
            // Sets every click-state slot to 0, the value that setView draws as the neutral button
            // background.
            for (int j = 0; j < 8; j++) {
                tempQCond.clcikState[j] = 0;
            }

            String tempAnswer = answerList.get(i).Answer;
            int tempNum = 1;
            for (int tempJ = 0; tempJ < tempAnswer.length(); tempJ++) {
                if (tempAnswer.charAt(tempJ) == '+') {
                    tempJ++;
                    tempNum++;
                }
            }
            tempQCond.answerNum = tempNum;
            // Inserted at index i into a list that was just cleared, so positions line up with
            // answerList.
            questionCondsList.add(i, tempQCond);
        }
    }

    @Override
    public int getCount() {
        // The row count follows answerList alone and never consults questionCondsList, so the
        // state list must be rebuilt whenever answerList changes.
        return answerList.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the Answer at the position; a position outside the list throws from ArrayList.
        return answerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * Inflates a row on first use. On a reused row it hides and clears the answer and explanation
     * text, so a panel opened for an earlier question does not show here. It then restores colours
     * from MyAnswer, lets setView fill texts and backgrounds, and attaches listeners. The
     * listeners are rebuilt on every call and close over this position's Answer and holder, so a
     * recycled row always acts on the question it now shows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated with a null parent, so the layout params of the row layout's root are not
            // resolved against the list.
            convertView = mInflater.inflate(R.layout.title_question_content2, null);
            // viewHolder must be assigned before findView, because findView fills this field
            // rather than returning a holder.
            viewHolder = new ViewHolder();
            findView(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
            viewHolder.textview_answer_option_3_answer.setText("");
            viewHolder.textview_answer_option_3_expain.setText("");
        }
        // Captured locally because the viewHolder field changes on the next getView call, while
        // the listener below must keep working on this row's views.
        final ViewHolder curViewHolder = viewHolder;
        final Answer curAnswer = answerList.get(position);//获取当前问题为选择题的相关数据
        final DoQuestionCond curQuestionCond = questionCondsList.get(position);//获取当前问题状态的相关数据

        //初始化四个选项的背景设置为默认选项背景
        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
        curViewHolder.dButton.setBackgroundColor(Color.WHITE);

        // The option labels get the same reset, so a recycled row starts with no red text.
        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

        // MyAnswer may hold a letter or a digit, so "B" and "2" both mark option B. Any other
        // value, including an empty string, leaves every option in the default colour. A null
        // MyAnswer throws here.
        String strans = curAnswer.MyAnswer;
        if (strans.equals("A") || strans.equals("1")) {
            curViewHolder.aButton.setTextColor(Color.RED);
            curViewHolder.title_question_title_a.setTextColor(Color.RED);
            curViewHolder.aButton.setBackgroundColor(Color.WHITE);
        } else if (strans.equals("B") || strans.equals("2")) {
            curViewHolder.bButton.setTextColor(Color.RED);
            curViewHolder.title_question_title_b.setTextColor(Color.RED);
            curViewHolder.bButton.setBackgroundColor(Color.WHITE);
        } else if (strans.equals("C") || strans.equals("3")) {
            curViewHolder.cButton.setTextColor(Color.RED);
            curViewHolder.title_question_title_c.setTextColor(Color.RED);
            curViewHolder.cButton.setBackgroundColor(Color.WHITE);
        } else if (strans.equals("D") || strans.equals("4")) {
            curViewHolder.dButton.setTextColor(Color.RED);
            curViewHolder.title_question_title_d.setTextColor(Color.RED);
            curViewHolder.dButton.setBackgroundColor(Color.WHITE);
        }

        // Runs after the colour reset, so setView's background drawables replace the white
        // backgrounds set above while the red text stays.
        setView(curAnswer, curQuestionCond, position);//设置问题题目及选项

        // Course description from preferences under "classdes", defaulting to "", shown as the
        // text of the course-link button.
        String videoDes = SPUtils.getClassDes("classdes", "");
        viewHolder.title_question_content_option_vipinfo.setText("" + videoDes);

        // One listener serves every action button in the row; the switch on the clicked view's id
        // picks the action.
        OnClickListener myClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    // An option click repaints all four buttons and labels to default and marks
                    // the chosen one red. It then reveals linearlayout_answer_option_2, stores the
                    // choice as a letter in the Answer and logs the event.
                    case R.id.title_question_content_option_A:
                        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.aButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.bButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.cButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.dButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.aButton.setTextColor(Color.RED);
                        curViewHolder.aButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.title_question_title_a.setTextColor(Color.RED);

                        // The panel appears only after a choice. getView never hides it again, so
                        // on a recycled row it stays as the earlier question left it.
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        // Stored as a letter even when Answer uses digits. The caller sees the
                        // change through answerList.
                        curAnswer.MyAnswer = "A";
                        //页面统计
                        DataManager.Instance().PageStats_answer = "A";
                        mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ReadingQuestionDetail";
                        mUserCountInfo.from_page_name = "阅读真题详情";
                        // The code ends in the option index and 0. With PageAdapter "P" and
                        // QuesIndex 5, this click logs "Button_P_5_0_0", while B, C and D end in
                        // _1_0, _2_0 and _3_0.
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.QuesIndex + "_0_0";
                        mUserCountInfo.from_position_name = "选择答案A";
                        // Channel name from ConfigManager under "channel", logged as vendor on
                        // every event.
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        // ext1 to ext4 copy page context (year, title, index, number text) that
                        // other code keeps in DataManager, so they reflect whatever was stored
                        // there when the click happens.
                        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5 = "选择答案A";
                        mUserCountInfo.ext6 = "" + curAnswer.QuesIndex;
                        mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
                        // ext8 carries the correct option as a letter, mapped from the digits "1"
                        // to "4". A letter or any other Answer value matches none of these
                        // branches, and ext8 keeps its earlier value.
                        if (curAnswer.Answer.equals("1")) {
                            mUserCountInfo.ext8 = "A";
                        } else if (curAnswer.Answer.equals("2")) {
                            mUserCountInfo.ext8 = "B";
                        } else if (curAnswer.Answer.equals("3")) {
                            mUserCountInfo.ext8 = "C";
                        } else if (curAnswer.Answer.equals("4")) {
                            mUserCountInfo.ext8 = "D";
                        }
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    case R.id.title_question_content_option_B:
                        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.aButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.bButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.cButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.dButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.title_question_title_b.setTextColor(Color.RED);
                        curViewHolder.bButton.setTextColor(Color.RED);
                        curViewHolder.bButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        curAnswer.MyAnswer = "B";
                        //页面统计
                        DataManager.Instance().PageStats_answer = "B";
                        mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ReadingQuestionDetail";
                        mUserCountInfo.from_page_name = "阅读真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.QuesIndex + "_1_0";
                        mUserCountInfo.from_position_name = "选择答案B";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5 = "选择答案B";
                        mUserCountInfo.ext6 = "" + curAnswer.QuesIndex;
                        mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
                        if (curAnswer.Answer.equals("1")) {
                            mUserCountInfo.ext8 = "A";
                        } else if (curAnswer.Answer.equals("2")) {
                            mUserCountInfo.ext8 = "B";
                        } else if (curAnswer.Answer.equals("3")) {
                            mUserCountInfo.ext8 = "C";
                        } else if (curAnswer.Answer.equals("4")) {
                            mUserCountInfo.ext8 = "D";
                        }
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    case R.id.title_question_content_option_C:
                        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.aButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.bButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.cButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.dButton.setBackgroundColor(0xFFFFFFFF);

                        curViewHolder.cButton.setTextColor(Color.RED);
                        curViewHolder.title_question_title_c.setTextColor(Color.RED);

                        curViewHolder.cButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        curAnswer.MyAnswer = "C";
                        //页面统计
                        DataManager.Instance().PageStats_answer = "C";
                        mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ReadingQuestionDetail";
                        mUserCountInfo.from_page_name = "阅读真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.QuesIndex + "_2_0";
                        mUserCountInfo.from_position_name = "选择答案C";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5 = "选择答案C";
                        mUserCountInfo.ext6 = "" + curAnswer.QuesIndex;
                        mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
                        if (curAnswer.Answer.equals("1")) {
                            mUserCountInfo.ext8 = "A";
                        } else if (curAnswer.Answer.equals("2")) {
                            mUserCountInfo.ext8 = "B";
                        } else if (curAnswer.Answer.equals("3")) {
                            mUserCountInfo.ext8 = "C";
                        } else if (curAnswer.Answer.equals("4")) {
                            mUserCountInfo.ext8 = "D";
                        }
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    case R.id.title_question_content_option_D:
                        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

                        curViewHolder.aButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.bButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.cButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.dButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.dButton.setTextColor(Color.RED);
                        curViewHolder.title_question_title_d.setTextColor(Color.RED);

                        curViewHolder.dButton.setBackgroundColor(0xFFFFFFFF);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        curAnswer.MyAnswer = "D";
                        //页面统计
                        DataManager.Instance().PageStats_answer = "D";
                        mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ReadingQuestionDetail";
                        mUserCountInfo.from_page_name = "阅读真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.QuesIndex + "_3_0";
                        mUserCountInfo.from_position_name = "选择答案D";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5 = "选择答案D";
                        mUserCountInfo.ext6 = "" + curAnswer.QuesIndex;
                        mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
                        if (curAnswer.Answer.equals("1")) {
                            mUserCountInfo.ext8 = "A";
                        } else if (curAnswer.Answer.equals("2")) {
                            mUserCountInfo.ext8 = "B";
                        } else if (curAnswer.Answer.equals("3")) {
                            mUserCountInfo.ext8 = "C";
                        } else if (curAnswer.Answer.equals("4")) {
                            mUserCountInfo.ext8 = "D";
                        }
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    case R.id.title_question_content_option_answer:// 答案
                        // Shows the answer container; the text view inside it is toggled below.
                        curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
                        // Digits "1" to "4" become letters A to D; any other Answer, such as "C",
                        // is shown as it is.
                        String answer_S = curAnswer.Answer;
                        if (curAnswer.Answer.equals("1")) {
                            answer_S = "A";
                        } else if (curAnswer.Answer.equals("2")) {
                            answer_S = "B";
                        } else if (curAnswer.Answer.equals("3")) {
                            answer_S = "C";
                        } else if (curAnswer.Answer.equals("4")) {
                            answer_S = "D";
                        }
                        // The tip line comes from the first entry's ADDes when listSystemInfo has
                        // entries; otherwise it uses a fixed promotional line.
                        String answerHtml = (DataManager.Instance().listSystemInfo != null && DataManager.Instance().listSystemInfo.size() > 0) ? "<font color=\"red\">温馨提示：</font>" + DataManager.Instance().listSystemInfo.get(0).ADDes + "<br></br><br></br>" : "<font color=\"red\">温馨提示：</font>" + "关注公众号“乐学英语四六级”，回复“干货大礼包”，领取四六级最新资料<br></br><br></br>";
                        answerHtml = answerHtml + "<font color=\"blue\">正确答案：</font>" + answer_S;
                        // Html.fromHtml turns the font tags into coloured spans and the br tags
                        // into line breaks.
                        Spanned html = Html.fromHtml(answerHtml);
                        curViewHolder.textview_answer_option_3_answer.setText(html);
                        // Toggles: a hidden answer becomes visible, and a visible one is hidden.
                        // Both paths hide the explanation, so this button never shows it. getView
                        // hides the answer on a recycled row, so the first press there shows it.
                        if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
                            curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
                        } else {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                            curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
                        }
                        //页面统计
                        mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ReadingQuestionDetail";
                        mUserCountInfo.from_page_name = "阅读真题详情";
                        // Answer-button events use the suffix _4_2.
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.QuesIndex + "_4_2";
                        mUserCountInfo.from_position_name = "正确答案";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5 = "正确答案";
                        mUserCountInfo.ext6 = "" + curAnswer.QuesIndex;
                        mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
                        if (curAnswer.Answer.equals("1")) {
                            mUserCountInfo.ext8 = "A";
                        } else if (curAnswer.Answer.equals("2")) {
                            mUserCountInfo.ext8 = "B";
                        } else if (curAnswer.Answer.equals("3")) {
                            mUserCountInfo.ext8 = "C";
                        } else if (curAnswer.Answer.equals("4")) {
                            mUserCountInfo.ext8 = "D";
                        }
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    case R.id.title_question_content_option_expain:// 解析
                        // The container is shown even for signed-out or non-VIP users, though its
                        // text is filled only on the VIP path.
                        curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
                        // Only a signed-in user whose isVip() is 1 gets the explanation. Other
                        // signed-in users get the membership dialog and are still logged.
                        // Signed-out users go to Login with no log entry.
                        if (AccountManager.Instace(mContext).checkUserLogin()) {
                            if (SettingConfig.Instance(mContext).isVip() == 1) {
                                String answer_S1 = curAnswer.Answer;
                                if (curAnswer.Answer.equals("1")) {
                                    answer_S1 = "A";
                                } else if (curAnswer.Answer.equals("2")) {
                                    answer_S1 = "B";
                                } else if (curAnswer.Answer.equals("3")) {
                                    answer_S1 = "C";
                                } else if (curAnswer.Answer.equals("4")) {
                                    answer_S1 = "D";
                                }
                                // Unlike the answer button, the fallback here is the tip label
                                // with no following text.
                                String answerHtml1 = (DataManager.Instance().listSystemInfo != null && DataManager.Instance().listSystemInfo.size() > 0) ? "<font color=\"red\">温馨提示：</font>" + DataManager.Instance().listSystemInfo.get(0).ADDes + "<br></br><br></br>" : "<font color=\"red\">温馨提示：</font>";
                                answerHtml1 = answerHtml1 + "<font color=\"blue\">正确答案：</font>" + answer_S1;
                                Spanned html1 = Html.fromHtml(answerHtml1);
                                curViewHolder.textview_answer_option_3_answer.setText(html1);

                                // 没有对应解析时解析区显示答案文本
                                if (position < DataManager.Instance().explains.size()) {
                                    // Later non-empty fields win, so Keys beats Knowledge and
                                    // Knowledge beats Explain. With Explain "e", Knowledge "" and
                                    // Keys "k", the text is "k". All three must be non-null. The
                                    // explains list is matched by row position, not by QuesIndex.
                                    String Explain = (!DataManager.Instance().explains.get(position).Explain.equals("")) ? DataManager.Instance().explains.get(position).Explain : "";
                                    Explain = (!DataManager.Instance().explains.get(position).Knowledge.equals("")) ? DataManager.Instance().explains.get(position).Knowledge : Explain;
                                    Explain = (!DataManager.Instance().explains.get(position).Keys.equals("")) ? DataManager.Instance().explains.get(position).Keys : Explain;
                                    // Line breaks and the "++" separator become br tags for
                                    // Html.fromHtml, and the heading marker is stripped.
                                    answerHtml1 = "<font color=\"red\">解析：</font>" + Explain.replace("++", "<br>").replace("\n", "<br>").replace("\r", "<br>").replace("【解题点拨】","");
                                }
                                html1 = Html.fromHtml(answerHtml1);
                                curViewHolder.textview_answer_option_3_expain.setText(html1);
                                // Answer and explanation toggle together, keyed on the answer
                                // view's current visibility.
                                if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
                                    curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
                                    curViewHolder.textview_answer_option_3_expain.setVisibility(View.VISIBLE);
                                } else {
                                    curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                                    curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
                                }
                            } else {
                                // Non-members get the membership dialog instead, and the container
                                // opened above keeps whatever text it had.
                                DialogThridUtils.showVipWindowDialog("ReadingQuestionDetail", "阅读真题详情", mContext, true, true);
                            }
                            //页面统计
                            mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
                            mUserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
                            mUserCountInfo.from_page_code = "ReadingQuestionDetail";
                            mUserCountInfo.from_page_name = "阅读真题详情";
                            // Explanation-button events use the suffix _4_3.
                            mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.QuesIndex + "_4_3";
                            mUserCountInfo.from_position_name = "解析";
                            mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                            mUserCountInfo.content_type = "test_content_detail_action";
                            mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                            mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                            mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                            mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                            mUserCountInfo.ext5 = "解析";
                            mUserCountInfo.ext6 = "" + curAnswer.QuesIndex;
                            mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
                            if (curAnswer.Answer.equals("1")) {
                                mUserCountInfo.ext8 = "A";
                            } else if (curAnswer.Answer.equals("2")) {
                                mUserCountInfo.ext8 = "B";
                            } else if (curAnswer.Answer.equals("3")) {
                                mUserCountInfo.ext8 = "C";
                            } else if (curAnswer.Answer.equals("4")) {
                                mUserCountInfo.ext8 = "D";
                            }
                            ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        } else {
                            // Signed-out users are sent to login; apart from the marking below,
                            // nothing else happens.
                            AccountManager.Instace(mContext).Login(mContext);
                        }
                        // Runs for every user, signed in or not. It compares Answer with letters,
                        // so a digit answer such as "2" marks no button. A match sets the
                        // right-answer drawable, which the next getView for this row replaces.
                        if (curAnswer.Answer.equals("A")) {
                            curViewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
                        } else if (curAnswer.Answer.equals("B")) {
                            curViewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
                        } else if (curAnswer.Answer.equals("C")) {
                            curViewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
                        } else if (curAnswer.Answer.equals("D")) {
                            curViewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
                        }
                        break;
                    case R.id.title_question_content_option_kefu:// 名师答疑
                        // Same gate as the explanation: login first, then isVip() equal to 1,
                        // otherwise the membership dialog or Login. Only the VIP path is logged,
                        // with suffix _4_0.
                        if (AccountManager.Instace(mContext).checkUserLogin()) {
                            if (SettingConfig.Instance(mContext).isVip() == 1) {
                                //页面统计
                                mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
                                mUserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
                                mUserCountInfo.from_page_code = "ReadingQuestionDetail";
                                mUserCountInfo.from_page_name = "阅读真题详情";
                                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.QuesIndex + "_4_0";
                                mUserCountInfo.from_position_name = "名师答疑";
                                mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                mUserCountInfo.content_type = "test_content_detail_action";
                                mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                                mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                                mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                                mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                                mUserCountInfo.ext5 = "名师答疑";
                                mUserCountInfo.ext6 = "" + curAnswer.QuesIndex;
                                mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
                                if (curAnswer.Answer.equals("1")) {
                                    mUserCountInfo.ext8 = "A";
                                } else if (curAnswer.Answer.equals("2")) {
                                    mUserCountInfo.ext8 = "B";
                                } else if (curAnswer.Answer.equals("3")) {
                                    mUserCountInfo.ext8 = "C";
                                } else if (curAnswer.Answer.equals("4")) {
                                    mUserCountInfo.ext8 = "D";
                                }
                                ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                                //启动QQ客服！
                                if (ApplicationUIUtils.isQQClientAvailable(mContext)) {
                                    // The default argument is evaluated before the preference
                                    // lookup. A null or empty listSystemInfo gives an empty
                                    // default.
                                    final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", "" + ((DataManager.Instance().listSystemInfo != null && DataManager.Instance().listSystemInfo.size() > 0) ? DataManager.Instance().listSystemInfo.get(0).qq : ""));
                                    // The uri built above, keyed by the "kefuqq" preference, is
                                    // opened with ACTION_VIEW so the installed chat client handles
                                    // it.
                                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                                } else {
                                    // When ApplicationUIUtils.isQQClientAvailable reports no
                                    // client, only a short toast is shown.
                                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                DialogThridUtils.showVipWindowDialog("ReadingQuestionDetail", "阅读真题详情", mContext, true, true);
                            }
                        } else {
                            AccountManager.Instace(mContext).Login(mContext);
                        }
                        break;
                    // Captures the row into an image file and opens the OnekeyShare panel with
                    // that image and the share text.
                    case R.id.title_question_content_option_share:
                        String mFileName = null;
                        String mFileDir = null;
                        // Builds knapp, then cet6, then audio one level at a time, because
                        // File.mkdir creates only the last directory. The chain goes on external
                        // storage when it is mounted. The mkdir results are not checked, so a
                        // directory that cannot be made shows up later as a failed write in
                        // getScreenHot.
                        if (Environment.getExternalStorageState()
                                .equals(Environment.MEDIA_MOUNTED)) {
                            mFileDir = Environment.getExternalStorageDirectory().toString() + "/knapp";
                            File fileDir = new File(mFileDir);
                            if (!fileDir.exists())
                                fileDir.mkdir();
                            mFileDir = fileDir.toString() + "/cet6";
                            fileDir = new File(mFileDir);
                            if (!fileDir.exists())
                                fileDir.mkdir();
                            mFileDir = mFileDir + "/audio";
                            fileDir = new File(mFileDir);
                            if (!fileDir.exists())
                                fileDir.mkdir();
                        } else {
                            // The same three-level chain, rooted at
                            // Environment.getDataDirectory().
                            mFileDir = Environment.getDataDirectory().toString() + "/knapp";
                            File fileDir = new File(mFileDir);
                            if (!fileDir.exists())
                                fileDir.mkdir();
                            mFileDir = fileDir.toString() + "/cet6";
                            fileDir = new File(mFileDir);
                            if (!fileDir.exists())
                                fileDir.mkdir();
                            mFileDir = mFileDir + "/audio";
                            fileDir = new File(mFileDir);
                            if (!fileDir.exists())
                                fileDir.mkdir();
                        }
                        // 分享当前题目截图
                        mFileName = mFileDir + "/test.png";
                        File fileShot = new File(mFileName);
                        // Deleting first means a failed capture leaves no image from an earlier
                        // share at this path.
                        if (fileShot.exists()) {
                            fileShot.delete();
                        }
                        // The screenshot is written synchronously before the panel opens, so
                        // setImagePath below points to a finished file when capture succeeds.
                        getScreenHot(curViewHolder.relativeLayout, mFileName);

                        // When listSystemInfo is null or empty, or sharecontent is empty or
                        // null, the share text falls back to the string resource.
                        String sharecontent = (DataManager.Instance().listSystemInfo != null && DataManager.Instance().listSystemInfo.size() > 0) ? DataManager.Instance().listSystemInfo.get(0).sharecontent : null;
                        String titleString, commentString;
                        if (TextUtils.isEmpty(sharecontent)) {
                            titleString = mContext.getResources().getString(R.string.liuji_string_share) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
                            commentString = mContext.getResources().getString(R.string.liuji_string_share) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
                        } else {
                            titleString = sharecontent + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
                            commentString = sharecontent + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
                        }
                        final OnekeyShare oks = new OnekeyShare();
                        oks.disableSSOWhenAuthorize();
                        // Title, text and comment all carry the same string with the download link
                        // appended.
                        oks.setTitle(titleString);
                        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6");
                        oks.setText(commentString);
                        oks.setImagePath(mFileName);
                        oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6");
                        oks.setComment(commentString);
                        // The site name is the app name from resources.
                        oks.setSite(mContext.getString(R.string.app_name));
                        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6");
                        oks.setAddress("乐学英语,乐学云");
                        oks.setImageUrl("https://p3.pstatp.com/large/pgc-image/153450842933630b8b6069a");

                        // A latitude of 0 is treated as no location fix, so coordinates are
                        // attached only when AMapLocalParam holds a non-zero latitude.
                        if (AMapLocalParam.mLocationLat != 0) {
                            // latitude是地理位置的纬度
                            oks.setLatitude(AMapLocalParam.mLocationLat);
                            // longitude是地理位置的经度
                            oks.setLongitude(AMapLocalParam.mLocationlng);
                        }

                        // Shown before the event is logged. ext8 below is the raw Answer, not
                        // mapped to a letter as in the other events.
                        oks.show(mContext);
                        //页面统计
                        mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ReadingQuestionDetail";
                        mUserCountInfo.from_page_name = "阅读真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.QuesIndex + "_4_4";
                        mUserCountInfo.from_position_name = "分享";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5 = "分享";
                        mUserCountInfo.ext6 = "" + curAnswer.QuesIndex;
                        mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
                        mUserCountInfo.ext8 = "" + curAnswer.Answer;
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        break;
                    case R.id.title_question_content_option_vipinfo:
                        // The course button delegates to toClassDetils, which sends nothing
                        // through setPageStatslog.
                        toClassDetils(curAnswer);
                        break;
                }
            }
        };
        // Assigned to the hidden play image so a recycled row drops any listener it carried.
        OnClickListener emptyClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        };

        // Listeners are reassigned on every bind, so a reused row never fires actions for the
        // question it showed before.
        viewHolder.aButton.setOnClickListener(myClickListener);
        viewHolder.bButton.setOnClickListener(myClickListener);
        viewHolder.cButton.setOnClickListener(myClickListener);
        viewHolder.dButton.setOnClickListener(myClickListener);
        viewHolder.title_question_content_option_share.setOnClickListener(myClickListener);
        viewHolder.title_question_content_option_answer.setOnClickListener(myClickListener);
        viewHolder.title_question_content_option_expain.setOnClickListener(myClickListener);
        viewHolder.title_question_content_option_expain.setOnClickListener(myClickListener);
        viewHolder.playQuestionImageView.setOnClickListener(emptyClickListener);
        // Hidden on every bind as well as in findView.
        viewHolder.playQuestionImageView.setVisibility(View.GONE);


        viewHolder.title_question_content_option_vipinfo.setOnClickListener(myClickListener);
        viewHolder.title_question_content_option_kefu.setOnClickListener(myClickListener);

        // Every TextPage in the row reports selections to the same callback.
        viewHolder.quesContenTextPage.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_a.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_b.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_c.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_d.setTextpageSelectTextCallBack(tpstCallBack);

        return convertView;
    }

    /**
     * Looks up each row view into the current viewHolder field, then sets the four option buttons
     * to the default text colour and a white background. getView must assign a fresh ViewHolder
     * before calling this.
     */
    public void findView(View v) {
        viewHolder.aButton = (Button) v.findViewById(R.id.title_question_content_option_A);
        viewHolder.bButton = (Button) v.findViewById(R.id.title_question_content_option_B);
        viewHolder.cButton = (Button) v.findViewById(R.id.title_question_content_option_C);
        viewHolder.dButton = (Button) v.findViewById(R.id.title_question_content_option_D);
        viewHolder.playQuestionImageView = (ImageView) v.findViewById(R.id.title_question_content_sound_switch);
        viewHolder.playQuestionImageView.setVisibility(View.GONE);
        viewHolder.quesContenTextPage = (TextPage) v.findViewById(R.id.title_question_title);
        viewHolder.answerSelectTextPage = (LinearLayout) v.findViewById(R.id.title_question_content_option);
        viewHolder.relativeLayout = (RelativeLayout) v.findViewById(R.id.title_question_content_relativelayout);
        viewHolder.title_question_content_option_share = (Button) v.findViewById(R.id.title_question_content_option_share);
        viewHolder.title_question_content_option_answer = (Button) v.findViewById(R.id.title_question_content_option_answer);
        viewHolder.title_question_content_option_expain = (Button) v.findViewById(R.id.title_question_content_option_expain);
        viewHolder.relativelayout_answer_and_expain = (RelativeLayout) v.findViewById(R.id.relativelayout_answer_and_expain);

        viewHolder.title_question_title_a = (TextPage) v.findViewById(R.id.title_question_title_a);
        viewHolder.title_question_title_b = (TextPage) v.findViewById(R.id.title_question_title_b);
        viewHolder.title_question_title_c = (TextPage) v.findViewById(R.id.title_question_title_c);
        viewHolder.title_question_title_d = (TextPage) v.findViewById(R.id.title_question_title_d);

        viewHolder.title_question_content_option_vipinfo = (Button) v.findViewById(R.id.title_question_content_option_vipinfo);
        viewHolder.title_question_content_option_kefu = (Button) v.findViewById(R.id.title_question_content_option_kefu);

        viewHolder.linearlayout_answer_option_2 = (LinearLayout) v.findViewById(R.id.linearlayout_answer_option_2);
        viewHolder.linearlayout_answer_option_3 = (LinearLayout) v.findViewById(R.id.linearlayout_answer_option_3);
        viewHolder.textview_answer_option_3_expain = (TextView) v.findViewById(R.id.textview_answer_option_3_expain);
        viewHolder.textview_answer_option_3_answer = (TextView) v.findViewById(R.id.textview_answer_option_3_answer);
        //初始化4个选择题选项的文字颜色和背景
        viewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.aButton.setBackgroundColor(0xFFFFFFFF);
        viewHolder.bButton.setBackgroundColor(0xFFFFFFFF);
        viewHolder.cButton.setBackgroundColor(0xFFFFFFFF);
        viewHolder.dButton.setBackgroundColor(0xFFFFFFFF);
    }

    /**
     * Resets all four options, marks option index 0 to 3 red on the holder from the latest
     * getView, and reveals linearlayout_answer_option_2. An index outside 0 to 3 leaves every
     * option default but still reveals the panel. Unlike the click path, it touches neither the
     * option labels nor MyAnswer.
     */
    public void setAnswerView(int index) {
        viewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        viewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

        viewHolder.aButton.setBackgroundColor(0xFFFFFFFF);
        viewHolder.bButton.setBackgroundColor(0xFFFFFFFF);
        viewHolder.cButton.setBackgroundColor(0xFFFFFFFF);
        viewHolder.dButton.setBackgroundColor(0xFFFFFFFF);
        if (index == 0) {

            viewHolder.aButton.setTextColor(Color.RED);
            viewHolder.aButton.setBackgroundColor(0xFFFFFFFF);
        }
        if (index == 1) {

            viewHolder.bButton.setTextColor(Color.RED);
            viewHolder.bButton.setBackgroundColor(0xFFFFFFFF);
        }
        if (index == 2) {

            viewHolder.cButton.setTextColor(Color.RED);
            viewHolder.cButton.setBackgroundColor(0xFFFFFFFF);
        }
        if (index == 3) {

            viewHolder.dButton.setTextColor(Color.RED);
            viewHolder.dButton.setBackgroundColor(0xFFFFFFFF);
        }
        viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
    }

    /**
     * Shows buttons A to D up to answer.AnswerNum and gives each a background from its click
     * state. State 0 is neutral, 1 right and 2 wrong; any other value leaves the background
     * unchanged. With AnswerNum 2, A and B are shown, while C and D keep whatever visibility the
     * row had. The labels and the title are filled afterwards.
     */
    public void setView(Answer answer, DoQuestionCond questionCond, int curPosition) {
        if (answer.AnswerNum >= 1) {

            viewHolder.aButton.setVisibility(View.VISIBLE);
            if (questionCond.clcikState[0] == 0) {
                viewHolder.aButton.setBackgroundResource(R.drawable.button_answer);
            } else if (questionCond.clcikState[0] == 1) {
                viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
            } else if (questionCond.clcikState[0] == 2) {
                viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
        }
        if (answer.AnswerNum >= 2) {
            viewHolder.bButton.setVisibility(View.VISIBLE);
            if (questionCond.clcikState[1] == 0) {
                viewHolder.bButton.setBackgroundResource(R.drawable.button_answer);
            } else if (questionCond.clcikState[1] == 1) {
                viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
            } else if (questionCond.clcikState[1] == 2) {
                viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
        }
        if (answer.AnswerNum >= 3) {
            viewHolder.cButton.setVisibility(View.VISIBLE);
            if (questionCond.clcikState[2] == 0) {
                viewHolder.cButton.setBackgroundResource(R.drawable.button_answer);
            } else if (questionCond.clcikState[2] == 1) {
                viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
            } else if (questionCond.clcikState[2] == 2) {
                viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
        }
        if (answer.AnswerNum >= 4) {
            viewHolder.dButton.setVisibility(View.VISIBLE);
            if (questionCond.clcikState[3] == 0) {
                viewHolder.dButton.setBackgroundResource(R.drawable.button_answer);
            } else if (questionCond.clcikState[3] == 1) {
                viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
            } else if (questionCond.clcikState[3] == 2) {
                viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
        }
        // Applied after the visibility calls above, so it overrides them.
        if (isSectionD) {
            viewHolder.aButton.setVisibility(View.GONE);
            viewHolder.bButton.setVisibility(View.GONE);
            viewHolder.cButton.setVisibility(View.GONE);
            viewHolder.dButton.setVisibility(View.GONE);
        }
        // Label text comes from AnswerText, independent of AnswerNum, so labels can show even
        // where buttons are hidden.
        getNormalAnswerString(answer.AnswerText);

        // With QuesIndex 3 and QuesText "Why?", the title reads "3. Why?".
        String title = answer.QuesIndex + ". " + answer.QuesText;
        viewHolder.quesContenTextPage.setText(title);
    }

    /**
     * Fills option labels a to d from AnswerText for the row held in the viewHolder field.
     */
    public void getNormalAnswerString(String AnswerText) {
        // split takes a regex, so each '+' has to be escaped. "x++y++z" splits into three labels.
        // Only the first four parts reach a view. Labels c and d past the split length are
        // cleared. An empty AnswerText gives one empty part, which clears label a. split drops
        // trailing empty parts, so "x++y++" gives two.
        String[] result = AnswerText.split("\\+\\+");

        if (result.length >= 1) {
            String tempString = result[0];
            viewHolder.title_question_title_a.setText(result[0]);
        }
        // Label b is set only when a second part exists. Otherwise it keeps its previous text,
        // which on a recycled row belongs to another question.
        if (result.length >= 2) {
            String tempString = result[1];
            viewHolder.title_question_title_b.setText(result[1]);
        }
        if (result.length >= 3) {
            String tempString = result[2];
            viewHolder.title_question_title_c.setText(result[2]);
        } else {
            viewHolder.title_question_title_c.setText("");
        }
        if (result.length >= 4) {
            String tempString = result[3];
            viewHolder.title_question_title_d.setText(result[3]);
        } else {
            viewHolder.title_question_title_d.setText("");
        }

        if (result.length >= 5) {
            String tempString = result[4];
        }
        if (result.length >= 6) {
            String tempString = result[5];
        }
        if (result.length >= 7) {
            String tempString = result[6];
        }
        if (result.length >= 8) {
            String tempString = result[7];
        }
    }

    /**
     * Builds a TextPage with the given text, size 17, white text on a platform-transparent
     * background, hooked to the selection callback. It appends this to the option container of the
     * current holder. Each call adds one more view, and nothing here removes earlier ones.
     */
    public void addText(String normalAnswerString) {
        final TextPage tempTextPage = new TextPage(mContext);
        tempTextPage.setText(normalAnswerString);
        tempTextPage.setTextSize(17);
        tempTextPage.setPadding(0, 2, 0, 2);
        tempTextPage.setTextColor(Color.WHITE);
        tempTextPage.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
        LinearLayout.LayoutParams params_text = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params_text.bottomMargin = 2;
        tempTextPage.setLayoutParams(params_text);
        tempTextPage.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.answerSelectTextPage.addView(tempTextPage);
    }

    /**
     * Same as addText but appends to linearlayout_answer_option_3, the container that also holds
     * the answer and explanation text views.
     */
    public void addExpainText(String normalAnswerString) {
        final TextPage tempTextPage = new TextPage(mContext);
        tempTextPage.setText(normalAnswerString);
        tempTextPage.setTextSize(17);
        tempTextPage.setPadding(0, 2, 0, 2);
        tempTextPage.setTextColor(Color.WHITE);
        // Uses the app's transparent colour resource, where addText uses the platform one.
        tempTextPage.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        LinearLayout.LayoutParams params_text = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params_text.bottomMargin = 2;
        tempTextPage.setLayoutParams(params_text);
        tempTextPage.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.linearlayout_answer_option_3.addView(tempTextPage);
    }

    /**
     * Row view cache, stored as the tag of each inflated row so a recycled row skips findViewById.
     */
    class ViewHolder {
        public Button aButton;
        public Button bButton;
        public Button cButton;
        public Button dButton;
        public ImageView playQuestionImageView;
        public TextPage quesContenTextPage;
        public LinearLayout answerSelectTextPage;
        public ImageView quesImageImageView;
        public RelativeLayout relativeLayout;
        public Button title_question_content_option_share;
        public Button title_question_content_option_answer;
        public Button title_question_content_option_expain;
        public RelativeLayout relativelayout_answer_and_expain;
        public TextPage title_question_title_a;
        public TextPage title_question_title_b;
        public TextPage title_question_title_c;
        public TextPage title_question_title_d;
        public Button title_question_content_option_vipinfo;
        public Button title_question_content_option_kefu;
        public LinearLayout linearlayout_answer_option_2;
        public LinearLayout linearlayout_answer_option_3;
        public TextView textview_answer_option_3_expain;
        public TextView textview_answer_option_3_answer;
    }

    /**
     * Per-question state held in questionCondsList. clcikState has eight slots, and setView reads
     * the first four as 0 neutral, 1 right and 2 wrong. answerNum is the count from
     * iniQuestonCondList, and result is what getRightNum counts.
     */
    class DoQuestionCond {
        int rightNum;
        int wrongNum;
        int answerNum;
        boolean result;
        int[] clcikState;

        DoQuestionCond() {
            rightNum = 0;
            wrongNum = 0;
            answerNum = 0;
            result = false;
            clcikState = new int[8];
        }
    }

    /**
     * Counts entries whose result is true. iniQuestonCondList creates every entry with result
     * false, so the count is 0 right after each rebuild.
     */
    public int getRightNum() {
        int count = 0;
        for (int i = 0; i < questionCondsList.size(); i++) {
            if (questionCondsList.get(i).result) {
                count++;
            }
        }
        return count;
    }

    /**
     * Rebuilds the state list before the base call so the redraw it triggers finds one entry per
     * answer. Callers that change answerList must go through here, which also resets every
     * question's state.
     */
    @Override
    public void notifyDataSetChanged() {
        iniQuestonCondList();
        super.notifyDataSetChanged();
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the thread that created
     * the adapter. GetVipInfo's callbacks post here to show toasts. what 0 means active, 1 not a
     * member, and 2 expired or a network error.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // Reads vi at display time. After a network error, that is the value from an
                    // earlier success or the default VipInfo.
                    Toast.makeText(mContext, "您VIP会员已于" + vi.end_time + "过期!，欢迎再次加入我们的会员计划！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends a VipInfoRequest for the stored "phone" value and reports the outcome through handler
     * messages. Only result "200" with a parseable end_time changes state: a future end time sets
     * VIP to 1 and stores it under "endtime".
     */
    private void GetVipInfo() {
        String phone = ConfigManager.Instance(mContext).loadString("phone");
        VipInfoRequest request = new VipInfoRequest(phone);
        ClientSession.Instace().asynGetResponse(request,
                new IResponseReceiver() {
                    @Override
                    public void onResponse(BaseHttpResponse baseRsp,
                                           BaseHttpRequest baseReq, int rspCookie) {
                        VipInfoResponse response = (VipInfoResponse) baseRsp;
                        if (response.result.equals("200")) {
                            Date nowDate = new Date();
                            // Parsed as a day with no time, so the end time is midnight at the
                            // start of that day. On the end date itself the current time is later,
                            // so the membership already counts as expired.
                            SimpleDateFormat df1 = new SimpleDateFormat(
                                    "yyyy-MM-dd");
                            Date endTime;
                            try {
                                endTime = df1.parse(response.vi.end_time);
                                // vi is replaced only after a successful parse. A ParseException
                                // leaves it unchanged and sends no message.
                                vi = response.vi;
                                if (endTime.getTime() < nowDate.getTime()) {
                                    // An expired membership only triggers a toast; this path does
                                    // not reset the VIP flag.
                                    handler.sendEmptyMessage(2);
                                } else {
                                    SettingConfig.Instance(mContext).setVip(1);
                                    ConfigManager.Instance(mContext).putString(
                                            "endtime", response.vi.end_time);
                                    handler.sendEmptyMessage(0);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else if (response.result.equals("400")) {
                            // "400" and every other result code both send message 1.
                            handler.sendEmptyMessage(1);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    }
                }, null, new INetStateReceiver() {

                    // The transfer-progress callbacks are left empty; in this receiver only
                    // onNetError acts.
                    @Override
                    public void onStartConnect(BaseHttpRequest baseReq,
                                               int rspCookie) {
                    }

                    @Override
                    public void onStartSend(BaseHttpRequest baseReq,
                                            int rspCookie, int totalLen) {
                    }

                    @Override
                    public void onSend(BaseHttpRequest baseReq, int rspCookie,
                                       int len) {
                    }

                    @Override
                    public void onSendFinish(BaseHttpRequest baseReq,
                                             int rspCookie) {
                    }

                    @Override
                    public void onStartRecv(BaseHttpRequest baseReq,
                                            int rspCookie, int totalLen) {
                    }

                    @Override
                    public void onRecv(BaseHttpRequest baseReq, int rspCookie,
                                       int len) {
                    }

                    @Override
                    public void onRecvFinish(BaseHttpRequest baseReq,
                                             int rspCookie) {
                    }

                    @Override
                    public void onCancel(BaseHttpRequest baseReq, int rspCookie) {
                    }

                    @Override
                    public void onNetError(BaseHttpRequest baseReq,
                                           int rspCookie, ErrorResponse rsp) {
                        // A network failure reuses message 2, so the user sees the expiry toast
                        // with whatever end time vi holds.
                        handler.sendEmptyMessage(2);
                    }
                }
        );
    }

    /**
     * Opens the course page when the configured ad URL contains "classid" and DataManager holds
     * myclassInfoResponse. Otherwise, a URL longer than five characters opens AllAppActivity with
     * that URL and the "adTitle" text. A URL with "classid" but no response, or one of five
     * characters or fewer, does nothing. The answer parameter only feeds from_position_code.
     */
    private void toClassDetils(final Answer answer) {
        String adUrlString = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String tString = ConfigManager.Instance(mContext).loadString("adTitle");
        if (adUrlString.contains("classid")) {
            if (DataManager.Instance().myclassInfoResponse != null) {
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                // NEW_TASK allows the start from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A new local record that hides the shared field, so this event leaves
                // mUserCountInfo untouched.
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.from_page_code = "" + DataManager.Instance().PageAdapter;    //前一个页面
                mUserCountInfo.from_page_name = "" + DataManager.Instance().PageAdapterName;   //前一个页面名称
                // Unlike the other events, this code omits PageAdapter: QuesIndex 5 gives
                // "Button_5_4_1".
                mUserCountInfo.from_position_code = "Button_" + answer.QuesIndex + "_4_1";   //前一个点击控件
                mUserCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");  //前一个课程
                // Passed under UserCountInfo.TYPE_USER next to the plain from_page_code and
                // from_position_code extras, and the course data under "cetLevelInfo".
                intent.putExtra(UserCountInfo.TYPE_USER, mUserCountInfo);
                intent.putExtra("from_page_code", "TitleQuestionAdapter(听力推荐)");
                intent.putExtra("from_position_code", "List:2");
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                mContext.startActivity(intent);
            }
        } else if (adUrlString.length() > 5) {
            Intent intent = new Intent(mContext, AllAppActivity.class);
            // The URL and title reach AllAppActivity as the "url" and "title" extras.
            intent.putExtra("url", adUrlString);
            intent.putExtra("title", tString);
            if (!adUrlString.equals("")) {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 截屏
     *
     * @param view
     * @param filePath
     */
    private void getScreenHot(View view, String filePath) {

        // Draws the view into an ARGB_8888 bitmap of its current size and writes it as PNG to
        // filePath. The view must already be laid out, because a zero width or height makes
        // createBitmap throw. Every failure, including a missing path turned into
        // InvalidParameterException, ends in the outer catch, which prints the trace and returns
        // without a file.
        try {
            Bitmap b1 = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(b1);
            view.draw(canvas);

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(filePath);
                // The quality argument of 100 has no effect for lossless PNG.
                b1.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (FileNotFoundException e) {
                throw new InvalidParameterException();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
