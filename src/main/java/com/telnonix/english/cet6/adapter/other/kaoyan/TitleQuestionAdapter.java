/*
 * Shows a scrollable list of exam reading questions, one row per entry in answerList, each with
 * the question text, up to four option buttons (A to D) and a row of action buttons (show answer,
 * explanation, course, refresh, share, teacher chat). getView inflates or recycles a row, binds
 * its widgets into a ViewHolder, repaints it from the Answer bean and a parallel DoQuestionCond
 * entry, then attaches one shared click listener that dispatches by view id. Choices are written
 * back into the Answer beans, and every button press is logged through UIUtils.setPageStatslog
 * using values held in the DataManager singleton. Explanation and teacher chat are gated on login
 * and on the VIP flag in SettingConfig; GetVipInfo refreshes that flag over the network and
 * reports the outcome through the Handler at the bottom. questionCondsList must stay index-aligned
 * with answerList, which is why notifyDataSetChanged rebuilds it before delegating.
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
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
import com.telnonix.english.cet6.activity.questionbank.listening.cet6.ListeningQuestionDetail;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.entity.AMapLocalParam;
import com.telnonix.english.cet6.entity.Answer;
import com.telnonix.english.cet6.entity.Explain;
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
import com.telnonix.english.cet6.sqlite.kaoyan.ZDBKYHelper;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.util.Player;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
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

/**
 * A BaseAdapter for question rows; besides binding views, it holds per-question click state, a
 * test record started at construction, and the most recently fetched VIP info.
 */
public class TitleQuestionAdapter extends BaseAdapter {
    /**
     * Message codes that GetVipInfo posts to handler: VIP and UNVIP after a successful status
     * reply, QueryTimeOut for any non-"200" result or network error.
     */
    private static final int VIP = 0;
    private static final int UNVIP = 1;
    private static final int QueryTimeOut = 2;
    private Player player;
    /**
     * Owned by the caller and shared with it: option clicks write MyAnswer straight into these
     * beans, so the caller sees the user's choices without any copy-back; its size must match
     * questionCondsList (see notifyDataSetChanged).
     */
    public ArrayList<Answer> answerList;
    /**
     * Read only once, in the constructor; a value assigned after construction never reaches
     * testRecord.BeginTime.
     */
    public String beginTime = "";// 答题开始时间
    // 外部参数=================================
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Built in the constructor with BeginTime, LessonId and uid; testRecordList starts empty.
     */
    private TestRecord testRecord;
    private ArrayList<TestRecord> testRecordList;

    /**
     * Opened in the constructor from mContext.
     */
    private ZDBKYHelper zHelper;

    /**
     * Holder of the row most recently bound by getView; setView, getNormalAnswerString,
     * setAnswerView, addText and addExpainText all read this field rather than taking a holder, so
     * they act on whichever row getView touched last.
     */
    private ViewHolder viewHolder;
    /**
     * Passed to every TextPage in a row so text selections in the question and options reach the
     * caller.
     */
    private TextPageSelectTextCallBack tpstCallBack;

    /**
     * Empty means a plain text question: setView then shows option buttons without consulting the
     * question-visibility setting.
     */
    private String titlepath = "";
    /**
     * When true, setView shows the raw question text without an index prefix and hides all four
     * option buttons.
     */
    private boolean isSectionD = false;
    /**
     * Replaced by the server's VipInfo inside GetVipInfo, only after the end date parses.
     */
    public VipInfo vi = new VipInfo();
    /**
     * One instance reused for every logged click; each logging branch overwrites the same fields
     * (page codes, vendor, content_type, ext1 to ext8) before sending, so no values leak between
     * events.
     */
    UserCountInfo mUserCountInfo = new UserCountInfo();

    /**
     * 构造函数
     * @param context
     * @param answerList
     * @param packnameString  包名
     * @param tpstCallBack  文本，选中文字回调
     * @param studyRecordInfo  对象
     * @param tp  路径
     * @param isSectionD
     */
    public TitleQuestionAdapter(Context context, ArrayList<Answer> answerList, String packnameString,
                                TextPageSelectTextCallBack tpstCallBack, StudyRecordInfo studyRecordInfo, String tp, boolean isSectionD) {
        mContext = context;  // 上下文
        titlepath=tp;
        this.answerList = answerList;  // 答案列表
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);//初始化  LayoutInflater
        questionCondsList = new ArrayList<DoQuestionCond>();  // 初始化回答列表
        getDeviceInfo = new GetDeviceInfo(mContext);  //  获取手机硬件信息对象
        testRecordList = new ArrayList<TestRecord>();
        testRecord = new TestRecord();
        this.isSectionD = isSectionD;
        // Falls back to the device's current time when beginTime is empty, which marks the moment
        // the adapter was built as the start of answering.
        if (!beginTime.equals(""))
            testRecord.BeginTime = beginTime;
        else
            testRecord.BeginTime = getDeviceInfo.getCurrentTime();  // 当前时间
        testRecord.LessonId = studyRecordInfo.LessonId;
        // A logged-out user is recorded with uid "0" instead of a real user id.
        if (AccountManager.Instace(mContext).checkUserLogin()) {
            testRecord.uid = AccountManager.Instace(mContext).userId;
        } else {
            testRecord.uid = "0";
        }
        zHelper = new ZDBKYHelper(mContext);  // 数据库
        // Builds one DoQuestionCond per question before any getView call, since getView indexes
        // questionCondsList by position.
        iniQuestonCondList();
        packNameString = packnameString;
        this.tpstCallBack = tpstCallBack;  // 文本，选中回调
    }

    private String packNameString;

    /**
     * Rebuilds questionCondsList from answerList: every entry starts with all eight click states
     * at 0 and an option count derived from the question's Answer string.
     */
    public void iniQuestonCondList() {  // 创建回答列表，初始化
        questionCondsList.clear();
        //判断有几个选项
        for (int i = 0; i < answerList.size(); i++) {
            DoQuestionCond questionCond = new DoQuestionCond();
            for (int j = 0; j < 8; j++) {
                questionCond.clcikState[j] = 0;  // 点击状态，0 未点击
            }
            String answeroption = answerList.get(i).Answer;  // 选项
            // Counts options by '+' separators, starting at one. For "1++2++3": index 1 is '+',
            // count becomes 2 and j skips index 2; index 4 is '+', count becomes 3 and index 5 is
            // skipped, giving 3. A string with no '+' (or an empty one) gives 1.
            int answerOptionNum = 1;
            for (int j = 0; j < answeroption.length(); j++) {
                if (answeroption.charAt(j) == '+') {  // 字符 "加号"  长度增加
                    answerOptionNum++;
                    // Skips the character after a '+', so a "++" pair counts once; a single '+'
                    // also counts as one separator.
                    j++;
                }
            }
            questionCond.answerNum = answerOptionNum;  // 有多少个选项
            // Because the list was just cleared and i rises from 0, add(i, ...) is an append that
            // keeps entries index-aligned with answerList.
            questionCondsList.add(i, questionCond);
        }
    }

    // 自定义答案的单选内容===================
    private ArrayList<DoQuestionCond> questionCondsList;// 自定义答案的多选内容

    /**
     * Per-question answering state, one instance per answerList entry, created fresh by
     * iniQuestonCondList.
     */
    class DoQuestionCond {
        int rightNum = 0;// 问题的正确的选项数
        int wrongNum = 0;// 问题的错误的选项数
        /**
         * Filled by iniQuestonCondList from the '+' count; setView sizes the button row from
         * bean.AnswerNum instead.
         */
        int answerNum = 0;// 问题的所有选项数,最多8个
        /**
         * The only field getRightNum reads; false after every rebuild of the list.
         */
        boolean result = false;// 回答问题的结果,正确或者错误
        /**
         * Eight slots, one per option; setView reads only the first four to choose each button's
         * background drawable.
         */
        int clcikState[] = new int[8];// 选项的选中状态
        // 选中状态 =0 (使用原有背景图片)
        // 选中状态 =1 (使用正确背景图片)
        // 选中状态 =2 (使用错误背景图片)
    }

    private GetDeviceInfo getDeviceInfo;

    @Override
    public int getCount() {
        return answerList.size();
    }

    @Override
    public Object getItem(int position) {
        return answerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row: reuse or inflate, reset colours, mark the saved choice, fill texts through
     * setView, then attach listeners that capture this row's bean, holder and state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        // A fresh row gets a new holder that findView fills; findView writes into the viewHolder
        // field, so the field is assigned before the call and the holder is stored as the view's
        // tag for reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.title_question_content2, null);  // 初始化试题内容
            viewHolder = new ViewHolder();
            final View contentView = convertView;
            findView(contentView);
            convertView.setTag(viewHolder);
        } else {
            // On a recycled row the answer line is hidden and both answer and explanation texts
            // are cleared, so a revealed answer from the row's previous question does not show
            // under a new one.
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
            viewHolder.textview_answer_option_3_answer.setText("");
            viewHolder.textview_answer_option_3_expain.setText("");
        }

        final Answer bean = answerList.get(position);
        // Final copies captured by the listeners below; the viewHolder field moves to other rows
        // as the list scrolls, but these stay tied to this position's views and data.
        final ViewHolder curViewHolder = viewHolder;
        final DoQuestionCond curQuestionCond = questionCondsList.get(position);

        // 初始化按钮的文字颜色
        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        // 初始化按钮的背景颜色
        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
        curViewHolder.dButton.setBackgroundColor(Color.WHITE);

        // 初始化文字颜色
        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));

        // 设置回答问题的颜色
        if (bean.MyAnswer.equals("A") || bean.MyAnswer.equals("1")) {
            curViewHolder.aButton.setTextColor(Color.RED);
            curViewHolder.title_question_title_a.setTextColor(Color.RED);
            curViewHolder.aButton.setBackgroundColor(Color.WHITE);
        } else if (bean.MyAnswer.equals("B") || bean.MyAnswer.equals("2")) {
            curViewHolder.bButton.setTextColor(Color.RED);
            curViewHolder.title_question_title_b.setTextColor(Color.RED);
            curViewHolder.bButton.setBackgroundColor(Color.WHITE);
        } else if (bean.MyAnswer.equals("C") || bean.MyAnswer.equals("3")) {
            curViewHolder.cButton.setTextColor(Color.RED);
            curViewHolder.title_question_title_c.setTextColor(Color.RED);
            curViewHolder.cButton.setBackgroundColor(Color.WHITE);
        } else if (bean.MyAnswer.equals("D") || bean.MyAnswer.equals("4")) {
            curViewHolder.dButton.setTextColor(Color.RED);
            curViewHolder.title_question_title_d.setTextColor(Color.RED);
            curViewHolder.dButton.setBackgroundColor(Color.WHITE);
        }

        // setView uses the viewHolder field, which at this moment is still this row's holder.
        setView(bean, curQuestionCond, position);

        // The course button's label comes from the "classdes" preference and is re-applied on
        // every bind.
        String classdes = "" + SPUtils.getClassDes("classdes", "");
        viewHolder.title_question_content_option_vipinfo.setText(classdes + "");
        // One listener serves all action buttons of this row; it switches on the clicked view's
        // id, and each branch logs its event to page stats with a position code built from
        // PageAdapter, QuesIndex and a button code.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.title_question_content_option_A: {  // 选项  A
                        // Option A: every button and option text is reset first, so only one
                        // option is ever highlighted, then A is marked red.
                        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));  // 设置字体颜色
                        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);  //设置背景颜色
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);
                        // 初始化文字颜色
                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.aButton.setTextColor(Color.RED);  // 字体颜色 红色
                        curViewHolder.title_question_title_a.setTextColor(Color.RED);
                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        // Shows the layout that holds the answer and explanation buttons once any
                        // option has been chosen.
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);  // 按钮布局设为显示
                        // Stored in the bean so that the next getView repaints this choice through
                        // the MyAnswer checks above; clicks always store a letter, though getView
                        // also accepts digits.
                        bean.MyAnswer = (char) (0 + 65) + "";  // 第一个案例 (0 + 65)字符A，第二个案例(1 + 65)字符B
                        // Keeps the latest choice in the shared DataManager so other screens'
                        // statistics can read it.
                        DataManager.Instance().PageStats_answer = bean.MyAnswer;

                        // 统计埋点
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "KaoyanTitleBase";
                        mUserCountInfo.from_page_name = "真题详情";
                        // Example: PageAdapter 5, QuesIndex 21 and option A give
                        // "Button_5_21_0_0"; the fourth segment is the option index (0 for A, 1
                        // for B, 2 for C).
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + bean.QuesIndex + "_0_0";
                        mUserCountInfo.from_position_name = "选择答案A";
                        // The channel name comes from ConfigManager; the trailing + "" turns a
                        // null into the text "null" rather than passing null on.
                        mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                        mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                        mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                        mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                        mUserCountInfo.ext5 = "选择答案A";
                        mUserCountInfo.ext6 = bean.QuesIndex + "";
                        mUserCountInfo.ext7 = bean.MyAnswer + "";
                        mUserCountInfo.ext8 = bean.Answer + "";
                        // Sends the filled event; the same fields are overwritten by the next
                        // click.
                        UIUtils.setPageStatslog(mUserCountInfo);
                    }
                    break;
                    // Option B: same reset-then-highlight sequence as A, with index 1 stored as
                    // "B".
                    case R.id.title_question_content_option_B: {
                        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        // 初始化文字颜色
                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setTextColor(Color.RED);
                        curViewHolder.title_question_title_b.setTextColor(Color.RED);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        // (char) (1 + 65) is 'B', so MyAnswer becomes "B".
                        bean.MyAnswer = (char) (1 + 65) + "";
                        DataManager.Instance().PageStats_answer = bean.MyAnswer;

                        // 统计埋点
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "KaoyanTitleBase";
                        mUserCountInfo.from_page_name = "真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + bean.QuesIndex + "_1_0";
                        mUserCountInfo.from_position_name = "选择答案B";
                        mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                        mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                        mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                        mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                        mUserCountInfo.ext5 = "选择答案B";
                        mUserCountInfo.ext6 = bean.QuesIndex + "";
                        mUserCountInfo.ext7 = bean.MyAnswer + "";
                        mUserCountInfo.ext8 = bean.Answer + "";
                        UIUtils.setPageStatslog(mUserCountInfo);
                    }
                    break;
                    // Option C: same sequence, index 2 stored as "C".
                    case R.id.title_question_content_option_C: {
                        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        // 初始化文字颜色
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
                        bean.MyAnswer = (char) (2 + 65) + "";
                        DataManager.Instance().PageStats_answer = bean.MyAnswer;

                        // 统计埋点
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "KaoyanTitleBase";
                        mUserCountInfo.from_page_name = "真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + bean.QuesIndex + "_2_0";
                        mUserCountInfo.from_position_name = "选择答案C";
                        mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                        mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                        mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                        mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                        mUserCountInfo.ext5 = "选择答案C";
                        mUserCountInfo.ext6 = bean.QuesIndex + "";
                        mUserCountInfo.ext7 = bean.MyAnswer + "";
                        mUserCountInfo.ext8 = bean.Answer + "";
                        UIUtils.setPageStatslog(mUserCountInfo);
                    }
                    break;
                    // Option D: same sequence, index 3 stored as "D".
                    case R.id.title_question_content_option_D: {
                        curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
                        // 初始化文字颜色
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
                        bean.MyAnswer = (char) (3 + 65) + "";
                        DataManager.Instance().PageStats_answer = bean.MyAnswer;

                        // 统计埋点
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "KaoyanTitleBase";
                        mUserCountInfo.from_page_name = "真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + bean.QuesIndex + "_23" + "_0";
                        mUserCountInfo.from_position_name = "选择答案D";
                        mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                        mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                        mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                        mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                        mUserCountInfo.ext5 = "选择答案D";
                        mUserCountInfo.ext6 = bean.QuesIndex + "";
                        mUserCountInfo.ext7 = bean.MyAnswer + "";
                        mUserCountInfo.ext8 = bean.Answer + "";
                        UIUtils.setPageStatslog(mUserCountInfo);
                    }
                    break;
                    // Show-answer button: fills the answer line and toggles it, hiding the
                    // explanation either way.
                    case R.id.title_question_content_option_answer: {  // 正确答案
                        curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
                        String answer = bean.Answer;
                        // Answers stored as digits 1 to 4 are shown as letters A to D; any other
                        // value, such as "B", is shown unchanged.
                        if (answer.equals("1"))
                            answer = "A";
                        else if (answer.equals("2"))
                            answer = "B";
                        else if (answer.equals("3"))
                            answer = "C";
                        else if (answer.equals("4"))
                            answer = "D";
                        // The label is wrapped in a font tag so Html.fromHtml renders "正确答案：" in
                        // red, followed by the plain answer.
                        answer = "<font color=\"red\">正确答案：</font>" + answer;
                        curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(answer));
                        // Toggle: the first tap shows the answer and hides the explanation; a
                        // second tap hides both. getView resets the answer line to GONE on rebind,
                        // so the first tap on a rebound row always shows it.
                        if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);  // 显示答案
                            curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);  // 隐藏解析
                        } else {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                            curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
                        }
                        // 统计埋点
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "KaoyanTitleBase";
                        mUserCountInfo.from_page_name = "真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + bean.QuesIndex + "_4" + "_2";
                        mUserCountInfo.from_position_name = "正确答案";
                        mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                        mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                        mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                        mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                        mUserCountInfo.ext5 = "正确答案";
                        mUserCountInfo.ext6 = bean.QuesIndex + "";
                        mUserCountInfo.ext7 = bean.MyAnswer + "";
                        mUserCountInfo.ext8 = bean.Answer + "";
                        UIUtils.setPageStatslog(mUserCountInfo);
                    }
                    break;
                    // Explanation button: the click is logged before the login and VIP checks, so
                    // it is recorded even when the user is then sent to login or to the VIP
                    // dialog.
                    case R.id.title_question_content_option_expain: {
                        // 统计埋点
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "KaoyanTitleBase";
                        mUserCountInfo.from_page_name = "真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + bean.QuesIndex + "_4" + "_3";
                        mUserCountInfo.from_position_name = "解析";
                        mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                        mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                        mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                        mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                        mUserCountInfo.ext5 = "解析";
                        mUserCountInfo.ext6 = bean.QuesIndex + "";
                        mUserCountInfo.ext7 = bean.MyAnswer + "";
                        mUserCountInfo.ext8 = bean.Answer + "";
                        UIUtils.setPageStatslog(mUserCountInfo);
                        // The container is made visible before the checks, so it shows even when
                        // the gate below stops the explanation from loading.
                        curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
                        // Not logged in leads to the login flow; logged in without VIP (isVip() !=
                        // 1) opens the VIP dialog; only VIP users get the answer and explanation.
                        if (AccountManager.Instace(mContext).checkUserLogin()) {
                            if (SettingConfig.Instance(mContext).isVip() == 1) {
                                String answer = bean.Answer;
                                if (answer.equals("1"))
                                    answer = "A";
                                else if (answer.equals("2"))
                                    answer = "B";
                                else if (answer.equals("3"))
                                    answer = "C";
                                else if (answer.equals("4"))
                                    answer = "D";
                                answer = "<font color=\"red\">正确答案：</font>" + answer;
                                curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(answer));
                                Explain explaintemp = null;
                                // Scans every loaded explanation and matches QuesIndex as text.
                                // Later checks overwrite earlier ones, so a non-empty Keys wins
                                // over Knowledge, which wins over Explain; if several entries
                                // match, the last one in the list wins.
                                for (Explain explain : DataManager.Instance().explains) {
                                    if (explain.QuesIndex.equals(bean.QuesIndex + "")) {
                                        explaintemp = explain;
                                        if (!explaintemp.Explain.equals("")) {
                                            answer = "解析：" + explaintemp.Explain;
                                        }
                                        if (!explaintemp.Knowledge.equals("")) {
                                            answer = "解析：" + explaintemp.Knowledge;
                                        }
                                        if (!explaintemp.Keys.equals("")) {
                                            answer = "解析：" + explaintemp.Keys;
                                        }
                                    }
                                }
                                // Carriage returns become newlines so the text breaks lines in the
                                // TextView.
                                if (answer.contains( "\r")) {
                                    answer = answer.replace("\r", "\n");
                                }
                                // Section headings are wrapped in 【】 brackets to stand out;
                                // replace affects every occurrence, not just the first.
                                if (answer.contains( "定位分析")) {
                                    answer = answer.replace("定位分析", "【定位分析】");
                                }
                                if (answer.contains( "解题思路")) {
                                    answer = answer.replace("解题思路", "【解题思路】");
                                }
                                if (answer.contains( "干扰排除")) {
                                    answer = answer.replace("干扰排除", "【干扰排除】");
                                }
                                // A spannable is used instead of HTML so the explanation text is
                                // shown literally, with only its prefix coloured.
                                SpannableStringBuilder spannable = new SpannableStringBuilder(answer);
                                // Colours characters 0 to 3, which is exactly "解析：" (three
                                // characters); setSpan needs the text to be at least three
                                // characters long.
                                spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                curViewHolder.textview_answer_option_3_expain.setText(spannable);
                                // Unlike the show-answer button, this toggles answer and
                                // explanation together: both shown if the answer line was hidden,
                                // otherwise both hidden.
                                if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
                                    curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
                                    curViewHolder.textview_answer_option_3_expain.setVisibility(View.VISIBLE);
                                } else {
                                    curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                                    curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
                                }

                            } else {
                                DialogThridUtils.showVipWindowDialog("KaoyanTitleBase", "真题详情", mContext, true, true);
                            }
                        } else {
                            AccountManager.Instace(mContext).Login(mContext);
                        }
                    }
                    break;

                    // Refresh button: asks the server for the current VIP status; the result
                    // arrives later as a toast through handler.
                    case R.id.title_question_content_option_shuaxin: {  // 刷新
                        GetVipInfo();
                    }
                    break;
                    case R.id.title_question_content_option_share: {
                        // Builds knapp/cet6/audio one directory at a time because File.mkdir
                        // creates only the last path component; external storage is used when
                        // mounted, otherwise the data directory. mkdir results are not checked.
                        String path = "";
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            path = Environment.getExternalStorageDirectory().toString() + "/knapp";
                            File sdfile = new File(path);
                            if (!sdfile.exists()) {
                                sdfile.mkdir();
                            }
                            path = sdfile.toString() + "/cet6";
                            sdfile = new File(path);
                            if (!sdfile.exists()) {
                                sdfile.mkdir();
                            }
                            path = path + "/audio";
                            sdfile = new File(path);
                            if (!sdfile.exists()) {
                                sdfile.mkdir();
                            }
                        } else {
                            path = Environment.getDataDirectory().toString() + "/knapp";
                            File sdfile = new File(path);
                            if (!sdfile.exists()) {
                                sdfile.mkdir();
                            }
                            path = sdfile.toString() + "/cet6";
                            sdfile = new File(path);
                            if (!sdfile.exists()) {
                                sdfile.mkdir();
                            }
                            path = path + "/audio";
                            sdfile = new File(path);
                            if (!sdfile.exists()) {
                                sdfile.mkdir();
                            }
                        }
                        // Any previous screenshot is deleted first so the file shared below is the
                        // one just captured.
                        String IMAGE_PATH = path + "/test.png";
                        File ivFile = new File(IMAGE_PATH);
                        if (ivFile.exists()) {
                            ivFile.delete();
                        }
                        // The screenshot of the row's main layout is written synchronously, before
                        // the share sheet is configured, so the image path is ready when the sheet
                        // opens.
                        getScreenHot(curViewHolder.relativeLayout, IMAGE_PATH);
                        String shareAppMessage = "[考研英语]应用使用很久了，我向大家推荐此应用！ " + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
                        String titleUrl;
                        String shareSumContent;
                        // With no listSystemInfo entry, or an empty share text, the text falls back
                        // to the string resource.
                        String sharecontent = (DataManager.Instance().listSystemInfo != null && DataManager.Instance().listSystemInfo.size() > 0) ? DataManager.Instance().listSystemInfo.get(0).sharecontent : null;
                        if (TextUtils.isEmpty(sharecontent)) {
                            titleUrl = mContext.getResources().getString(R.string.liuji_string_share) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
                            shareSumContent = mContext.getResources().getString(R.string.liuji_string_share) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
                        } else {
                            titleUrl = sharecontent + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
                            shareSumContent = sharecontent + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
                        }
                        // Configures the ShareSDK one-key share sheet: the title and text carry
                        // the share text plus the app link, the image is the screenshot file, and
                        // SSO is disabled during authorisation.
                        OnekeyShare oks = new OnekeyShare();
                        oks.disableSSOWhenAuthorize();
                        oks.setTitle(titleUrl);
                        oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6");
                        oks.setText(shareSumContent);
                        oks.setImagePath(IMAGE_PATH);
                        oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6");
                        oks.setComment(shareSumContent);
                        oks.setSite(mContext.getString(R.string.app_name));
                        oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6");
                        oks.setAddress("示例公司,示例平台");
                        oks.setImageUrl("https://p3.pstatp.com/large/pgc-image/153450842933630b8b6069a");
                        // A latitude of exactly 0 is treated as "no location", so coordinates are
                        // attached only once a non-zero fix has been stored in AMapLocalParam.
                        if (AMapLocalParam.mLocationLat != 0) {
                            oks.setLatitude(AMapLocalParam.mLocationLat);
                            oks.setLongitude(AMapLocalParam.mLocationlng);
                        }
                        // The sheet is shown first; the share event is logged afterwards
                        // regardless of what the user picks.
                        oks.show(mContext);

                        // 统计埋点
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "KaoyanTitleBase";
                        mUserCountInfo.from_page_name = "真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + bean.QuesIndex + "_4" + "_4";
                        mUserCountInfo.from_position_name = "分享";
                        mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                        mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                        mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                        mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                        mUserCountInfo.ext5 = "分享";
                        mUserCountInfo.ext6 = bean.QuesIndex + "";
                        mUserCountInfo.ext7 = bean.MyAnswer + "";
                        mUserCountInfo.ext8 = bean.Answer + "";
                        UIUtils.setPageStatslog(mUserCountInfo);
                    }
                    break;
                    // Course button: logs, then navigates according to the ad configuration in
                    // toClassDetils, passing the question index.
                    case R.id.title_question_content_option_vipinfo: {
                        // 统计埋点
                        mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                        mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                        mUserCountInfo.from_page_code = "KaoyanTitleBase";
                        mUserCountInfo.from_page_name = "真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + bean.QuesIndex + "_4" + "_1";
                        mUserCountInfo.from_position_name = "官方课程";
                        mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                        mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                        mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                        mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                        mUserCountInfo.ext5 = "官方课程";
                        mUserCountInfo.ext6 = bean.QuesIndex + "";
                        mUserCountInfo.ext7 = bean.MyAnswer + "";
                        mUserCountInfo.ext8 = bean.Answer + "";
                        UIUtils.setPageStatslog(mUserCountInfo);
                        toClassDetils(bean.QuesIndex);
                    }
                    break;
                    // Teacher chat button: same login and VIP gate as the explanation; the event
                    // is logged only after both checks pass.
                    case R.id.title_question_content_option_kefu: {
                        if (AccountManager.Instace(mContext).checkUserLogin()) {
                            if (SettingConfig.Instance(mContext).isVip() == 1) {
                                // 统计埋点
                                mUserCountInfo.page_code = DataManager.Instance().PageAdapter + "";
                                mUserCountInfo.page_name = DataManager.Instance().PageAdapterName + "";
                                mUserCountInfo.from_page_code = "KaoyanTitleBase";
                                mUserCountInfo.from_page_name = "真题详情";
                                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + bean.QuesIndex + "_4" + "_0";
                                mUserCountInfo.from_position_name = "名师答疑";
                                mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                                mUserCountInfo.content_type = "test_content_detail_action";
                                mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                                mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                                mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                                mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                                mUserCountInfo.ext5 = "名师答疑";
                                mUserCountInfo.ext6 = bean.QuesIndex + "";
                                mUserCountInfo.ext7 = bean.MyAnswer + "";
                                mUserCountInfo.ext8 = bean.Answer + "";
                                UIUtils.setPageStatslog(mUserCountInfo);

                                // Opens a QQ chat through the mqqwpa URI scheme when the QQ client
                                // is installed, otherwise shows a toast asking the user to install
                                // it.
                                if (UIUtils.isQQClientAvailable(mContext)) {
                                    // The default is taken from listSystemInfo only when it has
                                    // an entry; otherwise it is empty.
                                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", (DataManager.Instance().listSystemInfo != null && DataManager.Instance().listSystemInfo.size() > 0) ? "" + DataManager.Instance().listSystemInfo.get(0).qq : "") + "";//uin是发送过去的qq号码
                                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                } else {
                                    Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                DialogThridUtils.showVipWindowDialog("KaoyanTitleBase", "真题详情", mContext, true, true);
                            }
                        } else {
                            AccountManager.Instace(mContext).Login(mContext);
                        }
                    }
                    break;
                }
            }
        };
        View.OnClickListener onClickListener2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        // Listeners are re-attached on every bind because each one captures this position's bean,
        // holder and state; a recycled row would otherwise act on its previous question.
        viewHolder.aButton.setOnClickListener(onClickListener);
        viewHolder.bButton.setOnClickListener(onClickListener);
        viewHolder.cButton.setOnClickListener(onClickListener);
        viewHolder.dButton.setOnClickListener(onClickListener);
        viewHolder.title_question_content_option_answer.setOnClickListener(onClickListener);
        viewHolder.title_question_content_option_expain.setOnClickListener(onClickListener);
        viewHolder.title_question_content_option_share.setOnClickListener(onClickListener);
        viewHolder.playQuestionImageView.setOnClickListener(onClickListener2);
        viewHolder.title_question_content_option_vipinfo.setOnClickListener(onClickListener);
        viewHolder.title_question_content_option_shuaxin.setOnClickListener(onClickListener);
        viewHolder.title_question_content_option_kefu.setOnClickListener(onClickListener);

        // Selection callbacks go on the question and all four option TextPages so selected words
        // from any of them reach the caller.
        viewHolder.quesContenTextPage.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_a.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_b.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_c.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_d.setTextpageSelectTextCallBack(tpstCallBack);

        return convertView;
    }

    /**
     * 将页面的各个组件绑定在ViewHolder中，方便调用
     * @param contentView
     */
    // 将页面的各个组件绑定在ViewHolder中，方便调用
    public void findView(View contentView) {
        // Looks up every widget of a freshly inflated row into the viewHolder field; getView must
        // create that holder first. The light-blue colour set at the end is overwritten by
        // getView's reset right after.
        viewHolder.aButton = (Button) contentView
                .findViewById(R.id.title_question_content_option_A);
        viewHolder.bButton = (Button) contentView
                .findViewById(R.id.title_question_content_option_B);
        viewHolder.cButton = (Button) contentView
                .findViewById(R.id.title_question_content_option_C);
        viewHolder.dButton = (Button) contentView
                .findViewById(R.id.title_question_content_option_D);
        viewHolder.playQuestionImageView = (ImageView) contentView
                .findViewById(R.id.title_question_content_sound_switch);// 题干的声音播放
        viewHolder.quesContenTextPage = (TextPage) contentView
                .findViewById(R.id.title_question_title);// 题目内容
        viewHolder.answerSelectTextPage = (LinearLayout) contentView
                .findViewById(R.id.title_question_content_option);
        viewHolder.quesImageImageView = (ImageView) contentView
                .findViewById(R.id.title_question_content_image);// 题目内容
        // This layout is the area captured by getScreenHot when sharing.
        viewHolder.relativeLayout = (RelativeLayout) contentView.findViewById(R.id.title_question_content_relativelayout);

        viewHolder.title_question_content_option_answer = (Button) contentView.findViewById(R.id.title_question_content_option_answer);
        viewHolder.title_question_content_option_expain = (Button) contentView.findViewById(R.id.title_question_content_option_expain);
        viewHolder.relativelayout_answer_and_expain = (RelativeLayout) contentView.findViewById(R.id.relativelayout_answer_and_expain);

        viewHolder.title_question_title_a = (TextPage) contentView.findViewById(R.id.title_question_title_a);
        viewHolder.title_question_title_b = (TextPage) contentView.findViewById(R.id.title_question_title_b);
        viewHolder.title_question_title_c = (TextPage) contentView.findViewById(R.id.title_question_title_c);
        viewHolder.title_question_title_d = (TextPage) contentView.findViewById(R.id.title_question_title_d);

        viewHolder.title_question_content_option_vipinfo = (Button) contentView.findViewById(R.id.title_question_content_option_vipinfo);
        viewHolder.title_question_content_option_shuaxin = (Button) contentView.findViewById(R.id.title_question_content_option_shuaxin);
        viewHolder.title_question_content_option_share = (Button) contentView.findViewById(R.id.title_question_content_option_share);
        viewHolder.title_question_content_option_kefu = (Button) contentView.findViewById(R.id.title_question_content_option_kefu);

        viewHolder.linearlayout_answer_option_2 = (LinearLayout) contentView
                .findViewById(R.id.linearlayout_answer_option_2);
        viewHolder.linearlayout_answer_option_3 = (LinearLayout) contentView
                .findViewById(R.id.linearlayout_answer_option_3);
        viewHolder.textview_answer_option_3_expain = (TextView) contentView
                .findViewById(R.id.textview_answer_option_3_expain);
        viewHolder.textview_answer_option_3_answer = (TextView) contentView
                .findViewById(R.id.textview_answer_option_3_answer);
        // 初始化按钮的文字颜色
        viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
        // 初始化按钮的背景颜色
        viewHolder.aButton.setBackgroundColor(Color.WHITE);
        viewHolder.bButton.setBackgroundColor(Color.WHITE);
        viewHolder.cButton.setBackgroundColor(Color.WHITE);
        viewHolder.dButton.setBackgroundColor(Color.WHITE);
    }

    /**
     * 设置答案界面
     * @param which
     */
    // 设置答案界面
    public void setAnswerView(int which) {
        viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
        viewHolder.aButton.setBackgroundColor(Color.WHITE);
        viewHolder.bButton.setBackgroundColor(Color.WHITE);
        viewHolder.cButton.setBackgroundColor(Color.WHITE);
        viewHolder.dButton.setBackgroundColor(Color.WHITE);
        if (which == 0) {
            viewHolder.aButton.setTextColor(Color.RED);
            viewHolder.aButton.setBackgroundColor(Color.GRAY);
        }
        if (which == 1) {
            viewHolder.bButton.setTextColor(Color.RED);
            viewHolder.bButton.setBackgroundColor(Color.GRAY);
        }
        if (which == 2) {
            viewHolder.cButton.setTextColor(Color.RED);
            viewHolder.cButton.setBackgroundColor(Color.GRAY);
        }
        if (which == 3) {
            viewHolder.dButton.setTextColor(Color.RED);
            viewHolder.dButton.setBackgroundColor(Color.GRAY);
        }
        viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
    }

    /**
     * 设置勾选钩叉
     * @param bean
     * @param curQuestionCond
     * @param position
     */
    // 设置勾选钩叉
    public void setView(Answer bean, DoQuestionCond curQuestionCond, int position) {
        // Fills the question text and option buttons for one row. Buttons are only ever made
        // visible here, sized by bean.AnswerNum and drawn from clcikState; isSectionD is the only
        // case that hides them.
        int curQuestionID = bean.QuesIndex;  // 获取当前题目 ID
        String curQuestionContent = bean.QuesText;  //获取当前题目内容

        String question = bean.QuesText;
        // Adds the "index. " prefix unless the text already contains it anywhere. Example:
        // QuesIndex 21 and "21. Why..." stay as is; "Why..." becomes "21. Why...".
        if (bean.QuesText.contains(bean.QuesIndex + ". ")) {  // 标准格式为 数字.（点号 空格），前面数字是题号
            question=bean.QuesText;
        } else {
            question=bean.QuesIndex + ". " + bean.QuesText;
        }
        // Section D overrides both cases above and always shows the raw text.
        if(isSectionD) {
            question=bean.QuesText;
        }
        // 如果是文本题
        if (TextUtils.isEmpty(titlepath)) {  // 如果不需要试题内容，为文本题
            if (bean.AnswerNum >= 1) {
                viewHolder.aButton.setVisibility(View.VISIBLE);
                if (curQuestionCond.clcikState[0] == 0)  // 未选择
                    viewHolder.aButton.setBackgroundResource(R.drawable.button_answer);  // 选项框
                else if (curQuestionCond.clcikState[0] == 1)  // 正确
                    viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
                else if (curQuestionCond.clcikState[0] == 2)  // 错误
                    viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
            if (bean.AnswerNum >= 2) {
                viewHolder.bButton.setVisibility(View.VISIBLE);
                if (curQuestionCond.clcikState[1] == 0)
                    viewHolder.bButton.setBackgroundResource(R.drawable.button_answer);
                else if (curQuestionCond.clcikState[1] == 1)
                    viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
                else if (curQuestionCond.clcikState[1] == 2)
                    viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
            if (bean.AnswerNum >= 3) {
                viewHolder.cButton.setVisibility(View.VISIBLE);
                if (curQuestionCond.clcikState[2] == 0)
                    viewHolder.cButton.setBackgroundResource(R.drawable.button_answer);
                else if (curQuestionCond.clcikState[2] == 1)
                    viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
                else if (curQuestionCond.clcikState[2] == 2)
                    viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
            if (bean.AnswerNum >= 4) {
                viewHolder.dButton.setVisibility(View.VISIBLE);
                if (curQuestionCond.clcikState[3] == 0)
                    viewHolder.dButton.setBackgroundResource(R.drawable.button_answer);
                else if (curQuestionCond.clcikState[3] == 1)
                    viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
                else if (curQuestionCond.clcikState[3] == 2)
                    viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_wrong);
            }
        } else {  // 如果需要试题内容
            // With questions switched off in settings, the text is replaced by a prompt and the
            // buttons are not touched at all.
            if (SettingConfig.Instance(mContext).isQuestionOn() == false) {  // 隐藏试题内容
                question = bean.QuesIndex + ". " + "点击下面眼睛显示隐藏问题内容";
            } else {  // 显示试题内容
                if (bean.AnswerNum >= 1) {
                    viewHolder.aButton.setVisibility(View.VISIBLE);
                    if (curQuestionCond.clcikState[0] == 0)
                        viewHolder.aButton.setBackgroundResource(R.drawable.button_answer);
                    else if (curQuestionCond.clcikState[0] == 1)
                        viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
                    else if (curQuestionCond.clcikState[0] == 2)
                        viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
                if (bean.AnswerNum >= 2) {
                    viewHolder.bButton.setVisibility(View.VISIBLE);
                    if (curQuestionCond.clcikState[1] == 0)
                        viewHolder.bButton.setBackgroundResource(R.drawable.button_answer);
                    else if (curQuestionCond.clcikState[1] == 1)
                        viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
                    else if (curQuestionCond.clcikState[1] == 2)
                        viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
                if (bean.AnswerNum >= 3) {
                    viewHolder.cButton.setVisibility(View.VISIBLE);
                    if (curQuestionCond.clcikState[2] == 0)
                        viewHolder.cButton.setBackgroundResource(R.drawable.button_answer);
                    else if (curQuestionCond.clcikState[2] == 1)
                        viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
                    else if (curQuestionCond.clcikState[2] == 2)
                        viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
                if (bean.AnswerNum >= 4) {
                    viewHolder.dButton.setVisibility(View.VISIBLE);
                    if (curQuestionCond.clcikState[3] == 0)
                        viewHolder.dButton.setBackgroundResource(R.drawable.button_answer);
                    else if (curQuestionCond.clcikState[3] == 1)
                        viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
                    else if (curQuestionCond.clcikState[3] == 2)
                        viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
            }
        }
        // Runs after both branches, so Section D rows never show option buttons whatever AnswerNum
        // is.
        if(isSectionD) {
            viewHolder.aButton.setVisibility(View.GONE);
            viewHolder.bButton.setVisibility(View.GONE);
            viewHolder.cButton.setVisibility(View.GONE);
            viewHolder.dButton.setVisibility(View.GONE);
        }
        // Option texts are filled before the question text; both write into the viewHolder field's
        // widgets.
        String tempString = bean.AnswerText;
        getNormalAnswerString(tempString);
        viewHolder.quesContenTextPage.setText(question);
    }

    /**
     * Options are separated by "++". For example, "A.apple++B.pear" gives A "apple" and B "pear",
     * while C and D are cleared. An empty string yields one empty part, so A is set to "".
     */
    public void getNormalAnswerString(String tempString) {
        // The regex escapes '+', so only the exact pair "++" splits; "A.x+B.y" stays one part and
        // all of it goes to A. replace removes every occurrence of the letter marker, not only a
        // leading one.
        String[] temp = tempString.split("\\+\\+");
        if (temp.length >= 1) {
            tempString = temp[0];
            if (temp[0].contains("A.")) {
                temp[0] = temp[0].replace("A.", "");
            }
            viewHolder.title_question_title_a.setText(temp[0]);
        }
        if (temp.length >= 2) {
            tempString = temp[1];
            if (temp[1].contains("B.")) {
                temp[1] = temp[1].replace("B.", "");
            }
            viewHolder.title_question_title_b.setText(temp[1]);
        }
        if (temp.length >= 3) {
            tempString = temp[2];
            if (temp[2].contains("C.")) {
                temp[2] = temp[2].replace("C.", "");
            }
            viewHolder.title_question_title_c.setText(temp[2]);
        } else {
            viewHolder.title_question_title_c.setText("");
        }
        if (temp.length >= 4) {
            tempString = temp[3];
            if (temp[3].contains("D.")) {
                temp[3] = temp[3].replace("D.", "");
            }
            viewHolder.title_question_title_d.setText(temp[3]);
        } else {
            viewHolder.title_question_title_d.setText("");
        }
        if (temp.length >= 5) {
            tempString = temp[4];
        }
        if (temp.length >= 6) {
            tempString = temp[5];
        }
        if (temp.length >= 7) {
            tempString = temp[6];
        }
        if (temp.length >= 8) {
            tempString = temp[7];
        }
    }

    // 添加文字
    public void addText(String tempString) {
        // Appends a new grey 17sp TextPage to the option container on every call; the container is
        // not cleared here, so repeated calls keep adding children. Uses the viewHolder field.
        TextPage curTextPage = new TextPage(mContext);
        curTextPage.setText(tempString);
        curTextPage.setTextSize(17);
        curTextPage.setPadding(0, 2, 0, 2);
        curTextPage.setTextColor(Color.GRAY);
        curTextPage.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        LinearLayout.LayoutParams LL = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LL.bottomMargin = 2;
        curTextPage.setLayoutParams(LL);
        curTextPage.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.answerSelectTextPage.addView(curTextPage);
    }

    // 添加文字
    public void addExpainText(String tempString) {
        // Same as addText, but appends to the answer and explanation container of the last bound
        // row.
        TextPage curTextPage = new TextPage(mContext);
        curTextPage.setText(tempString);
        curTextPage.setTextSize(17);
        curTextPage.setPadding(0, 2, 0, 2);
        curTextPage.setTextColor(Color.GRAY);
        curTextPage.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        LinearLayout.LayoutParams LL = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LL.bottomMargin = 2;
        curTextPage.setLayoutParams(LL);
        curTextPage.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.linearlayout_answer_option_3.addView(curTextPage);
    }

    // 这里是将需要的组件绑定在一起的地方
    class ViewHolder {
        public ImageView quesImageImageView;
        public TextPage quesContenTextPage;
        public ImageView playQuestionImageView;// 文本和录音的播放按钮
        public Button aButton, bButton, cButton, dButton;
        public Button title_question_content_option_answer;
        public Button title_question_content_option_expain;

        public TextPage title_question_title_a;
        public TextPage title_question_title_b;
        public TextPage title_question_title_c;
        public TextPage title_question_title_d;
        public Button title_question_content_option_vipinfo;
        public Button title_question_content_option_shuaxin;
        public Button title_question_content_option_share;
        public Button title_question_content_option_kefu;

        public RelativeLayout relativeLayout;
        public RelativeLayout relativelayout_answer_and_expain;
        public LinearLayout answerSelectTextPage;
        public LinearLayout linearlayout_answer_option_2;
        public LinearLayout linearlayout_answer_option_3;
        public TextView textview_answer_option_3_expain;
        public TextView textview_answer_option_3_answer;
    }

    /**
     * Counts questions whose DoQuestionCond.result is true; after iniQuestonCondList runs, every
     * result is false, so this returns 0 until something sets them.
     */
    public int getRightNum() {
        int rightNum = 0;
        for (int i = 0; i < questionCondsList.size(); i++)
            if (questionCondsList.get(i).result)
                rightNum++;
        return rightNum;
    }

    @Override
    public void notifyDataSetChanged() {
        iniQuestonCondList();
        super.notifyDataSetChanged();
    }

    /**
     * Opens either the course page or a web page, chosen by the stored "adChickPicUrl"; the
     * parameter receives the question index, which only feeds the logged position code.
     */
    private void toClassDetils( final int position) {
        // Lets the hosting question screen run its own hook before leaving it.
        if (mContext instanceof ListeningQuestionDetail) {
            ((ListeningQuestionDetail) mContext).ViewToActivity();
        }

        String adChickPicUrl = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");
        // A URL containing "classid" opens the course detail, but only once DataManager has a
        // loaded class response; otherwise the tap does nothing.
        if (adChickPicUrl.contains("classid")) {
            if (DataManager.Instance().myclassInfoResponse != null) {
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                // NEW_TASK allows the start from any Context, not only an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UserCountInfo uci = new UserCountInfo();
                uci.from_page_code = DataManager.Instance().PageAdapter + "";
                uci.from_page_name = DataManager.Instance().PageAdapterName + "";
                // Example: PageAdapter 5 and question 21 give "Button_5_21_0".
                uci.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + position + "_0";
                uci.from_position_name = ConfigManager.Instance(mContext).loadString("classdes") + "";
                intent.putExtra(UserCountInfo.TYPE_USER, uci);
                intent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
                intent.putExtra("from_position_code", "List:2");
                mContext.startActivity(intent);
            }
        } else if (adChickPicUrl.length() > 5) {
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.putExtra("url", adChickPicUrl);
            intent.putExtra("title", adTitle);
            if (!adChickPicUrl.equals("")) {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * 截图
     * @param v
     * @param fileName 文件名字
     */
    // 截图
    private void getScreenHot(View v, String fileName) {
        // Draws view v into an ARGB_8888 bitmap of its current size and writes it as PNG at
        // quality 100. A view not yet laid out (width or height 0) makes createBitmap throw; that,
        // like every other failure here, is only printed, and sharing continues without a new
        // file.
        try {
            Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bm);
            // 调用这个方法后，bitmap就会根据屏幕的样子构造了，即生成了屏幕截图
            v.draw(canvas);
            // 生成文件流
            try {
                // The stream is handed to compress and is not closed in this method.
                FileOutputStream fos = new FileOutputStream(fileName);
                bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (FileNotFoundException e) {
                // A missing directory or unwritable path becomes InvalidParameterException, which
                // the outer catch then prints like any other error.
                throw new InvalidParameterException();// 抛出参数异常
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the VIP status request asynchronously, using the phone number stored in ConfigManager;
     * all UI feedback goes through handler.
     */
    private void GetVipInfo() {
        VipInfoRequest mVipInfoRequest = new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone"));
        ClientSession.Instace().asynGetResponse(mVipInfoRequest, new IResponseReceiver() {
            @Override
            public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
                VipInfoResponse vipResponse = (VipInfoResponse) response;
                // Only "200" carries usable status; "400" and every other code are reported as
                // QueryTimeOut.
                if (vipResponse.result.equals("200")) {
                    Date date = new Date();
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        // end_time is parsed as "yyyy-MM-dd", which gives midnight at the start of
                        // that day. Since it is compared with the current time, a membership
                        // ending on a given date already counts as expired at any moment during
                        // that day.
                        Date endtime = df.parse(vipResponse.vi.end_time);
                        // Updated only after a successful parse; an unparsable date leaves vi and
                        // every stored VIP flag unchanged and posts no message.
                        vi = vipResponse.vi;
                        if (endtime.getTime() >= date.getTime()) {
                            // An active membership is written to three stores (SettingConfig, the
                            // "is_vip" preference and the "endtime" config entry); an expired one
                            // clears the first two and leaves "endtime" unchanged.
                            SettingConfig.Instance(mContext).setVip(1);
                            SPUtils.setIsVipe("is_vip", true );
                            ConfigManager.Instance(mContext).putString("endtime", vipResponse.vi.end_time);
                            handler.sendEmptyMessage(VIP);
                        } else {
                            SettingConfig.Instance(mContext).setVip(0);
                            SPUtils.setIsVipe("is_vip", false );
                            handler.sendEmptyMessage(UNVIP);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else if (vipResponse.result.equals("400")) {
                    handler.sendEmptyMessage(QueryTimeOut);
                } else {
                    handler.sendEmptyMessage(QueryTimeOut);
                }
            }
        }, null, new INetStateReceiver() {
            @Override
            public void onStartConnect(BaseHttpRequest request, int rspCookie) {

            }

            @Override
            public void onStartSend(BaseHttpRequest request, int rspCookie, int totalLen) {

            }

            @Override
            public void onSend(BaseHttpRequest request, int rspCookie, int len) {

            }

            @Override
            public void onSendFinish(BaseHttpRequest request, int rspCookie) {

            }

            @Override
            public void onStartRecv(BaseHttpRequest request, int rspCookie, int totalLen) {

            }

            @Override
            public void onRecv(BaseHttpRequest request, int rspCookie, int len) {

            }

            @Override
            public void onRecvFinish(BaseHttpRequest request, int rspCookie) {

            }

            @Override
            public void onConnected(BaseHttpRequest request, int rspCookie) {

            }

            @Override
            public void onCancel(BaseHttpRequest request, int rspCookie) {

            }

            // Network failures get the same "网络异常" toast as an unknown result code.
            @Override
            public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorInfo) {
                handler.sendEmptyMessage(QueryTimeOut);
            }
        });
    }

    /**
     * A Handler built with no arguments is bound to the Looper of the thread that creates the
     * adapter; the response callbacks post here so the toasts and dialog run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VIP:
                    // Confirms VIP status with a toast shown for 1000 ms.
                    CustomToast.showToast(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!", 1000);
                    break;
                case UNVIP:
                    CustomToast.showToast(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!", 1000);
                    Context mContext2 = mContext;
                    // Non-members also get the VIP purchase dialog, tagged with its own page code
                    // and name.
                    DialogThridUtils.showVipWindowDialog("TitleBase", "听力真题详情", mContext2, true, true);
                    break;
                case QueryTimeOut:
                    CustomToast.showToast(mContext, "网络异常", 1000);
                    break;
            }
        }
    };

}
