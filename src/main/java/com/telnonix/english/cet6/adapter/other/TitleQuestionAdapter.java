/*
 * Binds a list of listening-test questions to rows that show the question text, four option
 * buttons with their option texts, an audio play button and a strip of action buttons. getView
 * inflates or reuses a row, fills it through setView and getNormalAnswerString using the shared
 * viewHolder field, then attaches click listeners that capture that row's AnswerAB and holder.
 * Choosing an option writes MyAnswer back onto the AnswerAB and into DataManager, and most actions
 * fill the one reused UserCountInfo and pass it to ApplicationUIUtils.setPageStatslog. The VIP
 * refresh runs asynchronously and reports back through the handler with message codes 0 to 2.
 */
package com.telnonix.english.cet6.adapter.other;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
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
import com.telnonix.english.cet6.entity.AnswerAB;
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
import com.telnonix.english.cet6.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.protocol.VipInfoRequest;
import com.telnonix.english.cet6.protocol.VipInfoResponse;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.sqlite.cet6.ZDBCet6Helper;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.util.Player;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TitleQuestionAdapter extends BaseAdapter {
    public String title;
    /**
     * Rows of the list, one per question, read by index in getCount, getItem, getView and
     * iniQuestonCondList. It must be non-null, and each entry's Answer, MyAnswer, Question and
     * TestTime must be non-null, because they are read with length, equals and contains without
     * null checks.
     */
    public ArrayList<AnswerAB> answerList;
    private ArrayList<TestRecord> testRecordList;
    private TestRecord testRecord;
    private LayoutInflater mInflater;

    /**
     * Section name passed in by the caller. The value "D" changes how a row is laid out: the first
     * option block is hidden, the play button appears only for gap-style questions, and option
     * buttons are styled even when question display is switched off.
     */
    public String packNameString;

    /**
     * Latest VIP details. GetVipInfo replaces it only when the server answers "200" and end_time
     * parses as yyyy-MM-dd, so after a failed query it keeps its previous value.
     */
    public VipInfo vi = new VipInfo();

    /**
     * Text-selection callback from the constructor. getView hands it to the question TextPage and
     * to all four option TextPages on every bind, so recycled rows keep it too.
     */
    private TextPageSelectTextCallBack tpstCallBack;

    /**
     * Holder of the row that getView bound most recently. setView, getNormalAnswerString and
     * setAnswerView all act on this field, so they affect whichever row getView touched last. That
     * is why the click handlers capture their own final copy instead of reading this field.
     */
    private ViewHolder viewHolder;
    /**
     * Start-time value read once by the constructor. A non-empty value is copied onto
     * testRecord.BeginTime in place of the device's current time.
     */
    public String beginTime = "";

    private GetDeviceInfo getDeviceInfo;
    private Context mContext;
    private ZDBCet6Helper zHelper;
    /**
     * Per-question state kept parallel to answerList at the same index. iniQuestonCondList
     * rebuilds it from scratch, and notifyDataSetChanged calls that method, so any refresh resets
     * every question's state.
     */
    private ArrayList<DoQuestionCond> questionCondsList;
    /**
     * Single player shared by every row. Starting audio on any row first stops the player created
     * for the previous tap.
     */
    private Player player;
    private String titlepath = "";
    /**
     * When true, setView shows the question text without its "Number. " prefix and hides all four
     * option buttons.
     */
    private boolean isSectionD = false;

    /**
     * studyRecordInfo must be non-null because its LessonId is copied at once. The answer list
     * must be non-null because iniQuestonCondList walks it before the constructor returns.
     */
    public TitleQuestionAdapter(Context context, ArrayList<AnswerAB> list, String namepack, TextPageSelectTextCallBack tpstCallBack, StudyRecordInfo studyRecordInfo, String path, boolean isSectionD) {
        mContext = context;
        titlepath = path;
        answerList = list;
        mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        questionCondsList = new ArrayList<TitleQuestionAdapter.DoQuestionCond>();
        getDeviceInfo = new GetDeviceInfo(mContext);
        testRecordList = new ArrayList<TestRecord>();
        testRecord = new TestRecord();
        this.isSectionD = isSectionD;
        // The override applies only when beginTime is non-empty. Otherwise the record is stamped
        // with GetDeviceInfo's current time.
        if (!beginTime.equals("")) {
            testRecord.BeginTime = beginTime;
        } else {
            testRecord.BeginTime = getDeviceInfo.getCurrentTime();
        }

        testRecord.LessonId = studyRecordInfo.LessonId;
        zHelper = new ZDBCet6Helper(mContext);
        // This call runs before packNameString and tpstCallBack are assigned. That order is
        // harmless because iniQuestonCondList reads only answerList and questionCondsList.
        iniQuestonCondList();

        // 分区名称
        this.packNameString = namepack;

        // 设置回调接口
        this.tpstCallBack = tpstCallBack;
    }

    /**
     * Builds one DoQuestionCond per question, in answerList order, with all eight click states at
     * 0. It also counts the answers in each Answer string from its '+' separators: "A+C" gives
     * answerNum 2, and "B" gives 1. All earlier click states and results are discarded, so calling
     * this in the middle of an exercise resets every row.
     */
    public void iniQuestonCondList() {
        questionCondsList.clear();
        for (int i = 0; i < answerList.size(); i++) {
            DoQuestionCond doQuestionCond = new DoQuestionCond();
            for (int t = 0; t < 8; t++) {
                doQuestionCond.clcikState[t] = 0;
            }

            String answerString = answerList.get(i).Answer;
            int answerNum = 1;
            for (int n = 0; n < answerString.length(); n++) {
                // After a '+', the index is advanced once more, so the character right after the
                // separator is skipped. With "A++B", the second '+' is skipped and the count ends
                // at 2, not 3. An empty Answer leaves the count at 1.
                if (answerString.charAt(n) == '+') {
                    answerNum++;
                    n++;
                }
            }

            doQuestionCond.answerNum = answerNum;
            // Inserting at i into a freshly cleared list is the same as appending, which keeps
            // questionCondsList aligned with answerList by position.
            questionCondsList.add(i, doQuestionCond);
        }
    }


    /**
     * The row count follows answerList. getItemId returns the bare position, so ids are not stable
     * if the list is reordered.
     */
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
     * Returns the row for one question. It first resets the row's colours, then paints the saved
     * answer, fills the text through setView and sets the section-dependent visibility. Only after
     * that does it attach listeners that capture this position's AnswerAB, DoQuestionCond and
     * holder.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row looks up its views once through findView and stores the holder as the view
        // tag. A recycled row gets its cached holder back with the answer text hidden and the
        // answer and explanation texts cleared, so content from an earlier question does not show
        // through.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.title_question_content2,
                    null);
            viewHolder = new ViewHolder();
            findView(convertView);
            // For a new row only the two texts are cleared. The answer text's visibility stays as
            // inflated from the layout.
            viewHolder.textview_answer_option_3_answer.setText("");
            viewHolder.textview_answer_option_3_expain.setText("");

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
            viewHolder.textview_answer_option_3_answer.setText("");
            viewHolder.textview_answer_option_3_expain.setText("");
        }

        // Every later getView call overwrites the viewHolder field. The handlers below therefore
        // use this final copy, so a tap always reaches the views of the row that was tapped.
        final AnswerAB curAnswer = answerList.get(position);
        final ViewHolder curViewHolder = viewHolder;

        // All four option buttons and option texts are set back to the normal text colour on white
        // before the saved answer is painted. A recycled row may still be showing another
        // question's choice.
        viewHolder.aButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
        viewHolder.bButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
        viewHolder.cButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
        viewHolder.dButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
        viewHolder.aButton.setBackgroundColor(Color.WHITE);
        viewHolder.bButton.setBackgroundColor(Color.WHITE);
        viewHolder.cButton.setBackgroundColor(Color.WHITE);
        viewHolder.dButton.setBackgroundColor(Color.WHITE);
        viewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
        viewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
        viewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
        viewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));

        // The saved choice may be a letter or its 1-based digit: "B" and "2" both paint option B
        // red. Any other value, including "", leaves all four options plain.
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

        final DoQuestionCond curQuestionCond = questionCondsList.get(position);

        // setView fills the question line, option buttons and option texts through the viewHolder
        // field, which at this point holds this row's views.
        setView(curAnswer, curQuestionCond, position);

        // This runs after findView, so it sets the final visibility of the first option block. In
        // section "D", the second block and the play button appear only when the question contains
        // "__" or a parenthesis. Otherwise the play button is set INVISIBLE, which keeps its space
        // in the layout.
        if (!packNameString.equals("D")) {
            viewHolder.linearlayout_answer_option_1.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linearlayout_answer_option_1.setVisibility(View.GONE);
            if (curAnswer.Question.contains("__") || curAnswer.Question.contains("(") || curAnswer.Question.contains(")")) {
                viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                viewHolder.playQuestionImageView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.linearlayout_answer_option_2.setVisibility(View.GONE);
                viewHolder.playQuestionImageView.setVisibility(View.INVISIBLE);
            }
        }

        // The promotion button's label is read from stored preferences on every bind, with an
        // empty default.
        String classVipInfo = SPUtils.getClassDes("classdes", "");
        viewHolder.title_question_content_option_vipinfo.setText("" + classVipInfo);

        // One listener handles every action and option button of this row by switching on the
        // clicked view's id. It is created again on each bind because it captures this row's
        // curAnswer and curViewHolder.
        View.OnClickListener itemClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Support chat needs login and then VIP. A VIP logs the click and opens the
                    // chat intent if the client is installed, or sees a short toast if it is not.
                    // A logged-in non-VIP gets the VIP dialog, and a logged-out user is sent to
                    // Login. Only the VIP path records a stat.
                    case R.id.title_question_content_option_kefu:
                        if (AccountManager.Instace(mContext).checkUserLogin()) {
                            if (SettingConfig.Instance(mContext).isVip() == 1) {
                                // from_position_code is "Button_" + page code + "_" + question
                                // number + a suffix for each action: "_4_0" support, "_4_2"
                                // answer, "_4_3" explanation, "_4_4" share, and "_0_0" to "_3_0"
                                // for options A to D. For page code P and question 3 the support
                                // button gives "Button_P_3_4_0".
                                mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
                                mUserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
                                mUserCountInfo.from_page_code = "ListeningQuestionDetail";
                                mUserCountInfo.from_page_name = "听力真题详情";
                                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.Number + "_4_0";
                                mUserCountInfo.from_position_name = "名师答疑";
                                mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                                mUserCountInfo.content_type = "test_content_detail_action";
                                mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                                mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                                mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                                mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                                mUserCountInfo.ext5 = "名师答疑";
                                mUserCountInfo.ext6 = "" + curAnswer.Number;
                                mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
                                mUserCountInfo.ext8 = "" + curAnswer.Answer;
                                ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                                boolean isInstalled = ApplicationUIUtils.isQQClientAvailable(mContext);
                                if (isInstalled) {
                                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=";
                                    // The default is taken from listSystemInfo only when it has
                                    // an entry; otherwise it is empty.
                                    String kefuqq = SPUtils.getPrefString("kefuqq", (DataManager.Instance().listSystemInfo != null && DataManager.Instance().listSystemInfo.size() > 0) ? "" + DataManager.Instance().listSystemInfo.get(0).qq : "");
                                    // The chat target is the fixed prefix followed by the stored
                                    // kefuqq preference. A stored value takes priority over the
                                    // system-info value, which is used only as the default.
                                    String url1 = url + kefuqq;
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(url1));
                                    mContext.startActivity(intent);
                                } else {
                                    Toast.makeText(mContext, "请先安装QQ",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail", "听力真题详情", mContext,
                                        true, true);
                            }
                        } else {
                            AccountManager.Instace(mContext).Login(mContext);
                        }
                        break;
                    // The answer button needs neither login nor VIP. It writes the notice and the
                    // correct answer as HTML, then toggles the answer text between GONE and
                    // VISIBLE, so a second tap hides it again. Every tap is logged.
                    case R.id.title_question_content_option_answer: {
                        String str = "";
                        // The notice uses the first listSystemInfo entry's ADDes when one exists,
                        // and otherwise a fixed built-in notice. The explanation button repeats
                        // the same choice.
                        if (DataManager.Instance().listSystemInfo != null && DataManager.Instance().listSystemInfo.size() > 0) {
                            str = "<font color=\"red\">温馨提示：</font>" + DataManager.Instance().listSystemInfo.get(0).ADDes + "<br></br><br></br>";
                        } else {
                            str = "<font color=\"red\">温馨提示：</font>" + "关注公众号“示例学堂”，回复“干货大礼包”，领取四六级最新资料" + "<br></br><br></br>";
                        }
                        String answerHtml = "<font color=\"blue\">正确答案：</font>" + curAnswer.Answer;
                        // Html.fromHtml renders the red and blue font tags. The br pairs put a
                        // blank line between the notice and the answer.
                        curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(str + answerHtml));

                        // The toggle reads the current visibility after the text is set. A text
                        // hidden by a recycled bind, or by the explanation button, therefore shows
                        // again on the next tap.
                        if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
                        } else {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                        }

                        mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ListeningQuestionDetail";
                        mUserCountInfo.from_page_name = "听力真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.Number + "_4_2";
                        mUserCountInfo.from_position_name = "正确答案";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5 = "正确答案";
                        mUserCountInfo.ext6 = "" + curAnswer.Number;
                        mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
                        mUserCountInfo.ext8 = "" + curAnswer.Answer;
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                    }
                    break;
                    // The explanation needs login. A VIP, or anyone on a question whose TestTime
                    // contains the fixed value checked here, sees the full explanation; everyone
                    // else gets the VIP dialog. The stat is logged for every logged-in user,
                    // including non-VIPs shown the dialog. The separate answer text is hidden in
                    // every case, even for a logged-out user.
                    case R.id.title_question_content_option_expain: {
                        if (AccountManager.Instace(mContext).checkUserLogin()) {
                            if (SettingConfig.Instance(mContext).isVip() == 1 || curAnswer.TestTime.contains("201512")) {
                                //带解析
                                String str = "";
                                if (DataManager.Instance().listSystemInfo != null && DataManager.Instance().listSystemInfo.size() > 0) {
                                    str = "<font color=\"red\">温馨提示：</font>" + DataManager.Instance().listSystemInfo.get(0).ADDes + "<br></br><br></br>";
                                } else {
                                    str = "<font color=\"red\">温馨提示：</font>" + "关注公众号“示例学堂”，回复“干货大礼包”，领取四六级最新资料" + "<br></br><br></br>";
                                }
                                String answerHtml = "<font color=\"blue\">正确答案：</font>" + curAnswer.Answer;

                                // Every entry in DataManager's explains whose Number matches this
                                // question appends its own translation, knowledge-point and
                                // keyword block. Two matching entries show two blocks, and none
                                // leaves only the notice and the correct answer.
                                for (int i = 0; i < DataManager.Instance().explains.size(); i++) {
                                    if (DataManager.Instance().explains.get(i).Number == curAnswer.Number) {
                                        answerHtml += "<br><font color=\"red\">翻译：</font>" + DataManager.Instance().explains.get(i).Explain +
                                                "<br><font color=\"red\">知识点：</font>" + DataManager.Instance().explains.get(i).Knowledge +
                                                "<br><font color=\"red\">关键词：</font>" + DataManager.Instance().explains.get(i).Keys +
                                                "<br>";
                                    }
                                }
                                curViewHolder.textview_answer_option_3_expain.setText(Html.fromHtml(str + answerHtml));

                                // The toggle works on the container linearlayout_answer_option_3,
                                // not on the text view, so a second tap collapses the whole
                                // explanation block.
                                if (curViewHolder.linearlayout_answer_option_3.getVisibility() == View.GONE) {
                                    curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
                                } else {
                                    curViewHolder.linearlayout_answer_option_3.setVisibility(View.GONE);
                                }
                            } else {
                                DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail", "听力真题详情", mContext,
                                        true, true);
                            }
                            mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
                            mUserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
                            mUserCountInfo.from_page_code = "ListeningQuestionDetail";
                            mUserCountInfo.from_page_name = "听力真题详情";
                            mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.Number + "_4_3";
                            mUserCountInfo.from_position_name = "解析";
                            mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                            mUserCountInfo.content_type = "test_content_detail_action";
                            mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                            mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                            mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                            mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                            mUserCountInfo.ext5 = "解析";
                            mUserCountInfo.ext6 = "" + curAnswer.Number;
                            mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
                            mUserCountInfo.ext8 = "" + curAnswer.Answer;
                            ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                        } else {
                            AccountManager.Instace(mContext).Login(mContext);
                        }
                        // Hiding the answer text here keeps the short answer and the full
                        // explanation from showing at the same time.
                        curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                    }
                    break;
                    // Sharing builds a knapp/cet6/audio folder, on external storage when it is
                    // mounted and under the data directory otherwise. It captures this row's
                    // relativeLayout into test.png in that folder, then opens the OnekeyShare
                    // panel with that image and the share texts.
                    case R.id.title_question_content_option_share: {
                        String path = "";
                        String subFString = "";
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            // mkdir creates one level only, so each parent is made before its
                            // child. If a level cannot be created, the screenshot write later
                            // throws, getScreenHot catches it, and sharing continues without a new
                            // image.
                            File file = new File(Environment
                                    .getExternalStorageDirectory().toString()
                                    + "/" + "knapp");
                            if (!file.exists()) {
                                file.mkdir();
                            }

                            String str1 = file.toString() + "/" + "cet6";
                            File file2 = new File(str1);
                            if (!file2.exists()) {
                                file2.mkdir();
                            }

                            subFString = str1 + "/" + "audio";
                            File file3 = new File(subFString);
                            if (!file3.exists()) {
                                file3.mkdir();
                            }
                        } else {
                            // SD卡不可用
                            File file = new File(Environment
                                    .getDataDirectory().toString()
                                    + "/" + "knapp");
                            if (!file.exists()) {
                                file.mkdir();
                            }

                            String str1 = file.toString() + "/" + "cet6";
                            File file2 = new File(str1);
                            if (!file2.exists()) {
                                file2.mkdir();
                            }

                            subFString = str1 + "/" + "audio";
                            File file3 = new File(subFString);
                            if (!file3.exists()) {
                                file3.mkdir();
                            }
                        }

                        // The old screenshot is deleted before the capture. If the capture fails,
                        // the image of a previously shared row is not sent by mistake.
                        path = subFString + "/test.png";//保存截图文件名
                        File file2 = new File(path);
                        if (file2.exists()) {
                            file2.delete();//删除旧截图
                        }

                        // The capture uses the layout's current on-screen size. A row that has not
                        // been laid out yet has zero size, so no file is produced.
                        getScreenHot(curViewHolder.relativeLayout, path);//截图

                        String fenxiangString = "今天学习了" + title + "第"
                                + curAnswer.Number + "题，"
                                + "[六级听力]应用使用很久了，我向大家推荐此应用！ http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";

                        // Like the answer and explanation buttons, sharing checks listSystemInfo
                        // first. With no entry, the string resource is used below.
                        String sharecontent = null;
                        if (DataManager.Instance().listSystemInfo != null && DataManager.Instance().listSystemInfo.size() > 0) {
                            sharecontent = DataManager.Instance().listSystemInfo.get(0).sharecontent;
                        }
                        String sharecontentWithUrl;
                        String shareTitle;

                        // TextUtils.isEmpty treats null and "" the same, so a missing or empty
                        // server text falls back to the liuji_string_share resource. The share
                        // title and the share text are the same string with the download link
                        // appended.
                        if (TextUtils.isEmpty(sharecontent)) {
                            sharecontentWithUrl = mContext.getResources().getString(R.string.liuji_string_share) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
                            shareTitle = mContext.getResources().getString(R.string.liuji_string_share) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
                        } else {
                            sharecontentWithUrl = sharecontent + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
                            shareTitle = sharecontent + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
                        }

                        // The panel is filled with title, text, image path, links, comment, site
                        // and address before show is called. Setters called after show would not
                        // affect the panel already opened.
                        OnekeyShare onekeyShare = new OnekeyShare();
                        // 关闭sso授权
                        onekeyShare.disableSSOWhenAuthorize();
                        //设置分享标题
                        onekeyShare.setTitle(shareTitle);
                        onekeyShare.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6");
                        // 设置分享内容
                        onekeyShare.setText(sharecontentWithUrl);

                        // 图片路径
                        onekeyShare.setImagePath(path);
                        onekeyShare.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6");
                        // 评论
                        onekeyShare.setComment(sharecontentWithUrl);

                        //设置分享标题的网站地址
                        onekeyShare.setSite(mContext.getString(R.string.app_name));
                        onekeyShare.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6");
                        //地址
                        onekeyShare.setAddress("示例学堂,示例云");
                        onekeyShare.setImageUrl("https://p3.pstatp.com/large/pgc-image/153450842933630b8b6069a");

                        // 有定位信息时附带经纬度
                        if (AMapLocalParam.mLocationLat != 0) {
                            onekeyShare.setLatitude(AMapLocalParam.mLocationLat);
                            onekeyShare.setLongitude(AMapLocalParam.mLocationlng);
                        }

                        // 启动分享GUI
                        onekeyShare.show(mContext);
                        // The share stat is recorded right after the panel opens, whether or not
                        // the user goes on to share.
                        mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ListeningQuestionDetail";
                        mUserCountInfo.from_page_name = "听力真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.Number + "_4_4";
                        mUserCountInfo.from_position_name = "分享";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5 = "分享";
                        mUserCountInfo.ext6 = "" + curAnswer.Number;
                        mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
                        mUserCountInfo.ext8 = "" + curAnswer.Answer;
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                    }
                    break;
                    // The error report opens a three-button dialog. "答案错误" and "解析错误" each send
                    // one MobclickAgent event whose value joins the label, TransTextTime of the
                    // test code and the question number. For TestTime "1234567" and question 3
                    // this gives "答案错误1234年56月第7套第3题". The cancel button sends nothing and only
                    // closes the dialog.
                    case R.id.title_question_content_option_error: {
                        new AlertDialog.Builder(mContext).setTitle("温馨提示")
                                .setMessage("出现了下面哪种错误！")
                                .setPositiveButton("答案错误", new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("ANSWER", "答案错误" + TransTextTime(curAnswer.TestTime) + "第" + curAnswer.Number + "题");
                                        MobclickAgent.onEvent(mContext, "answer", map);
                                    }
                                })
                                .setNeutralButton("解析错误", new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        map.put("EXPAIN", "解析错误" + TransTextTime(curAnswer.TestTime) + "第" + curAnswer.Number + "题");
                                        MobclickAgent.onEvent(mContext, "expain", map);
                                    }
                                })
                                .setNegativeButton("取消操作", new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {

                                    }
                                }).show();
                    }
                    break;
                    // The promotion button leaves the page through toClassDetils, and the refresh
                    // button starts a new asynchronous VIP query.
                    case R.id.title_question_content_option_vipinfo:
                        toClassDetils(curAnswer.Number);
                        break;
                    case R.id.title_question_content_option_shuaxin:
                        GetVipInfo();
                        break;

                    // Choosing option A resets all four buttons and option texts, paints A and its
                    // text red, and reveals the second option block. It then stores "A" in this
                    // question's MyAnswer and in DataManager.PageStats_answer. The B, C and D
                    // cases repeat these steps with their own letter and position code.
                    case R.id.title_question_content_option_A: {
                        curViewHolder.aButton
                                .setTextColor(mContext.getResources().getColor(
                                        R.color.fragment_text));
                        curViewHolder.bButton
                                .setTextColor(mContext.getResources().getColor(
                                        R.color.fragment_text));
                        curViewHolder.cButton
                                .setTextColor(mContext.getResources().getColor(
                                        R.color.fragment_text));
                        curViewHolder.dButton
                                .setTextColor(mContext.getResources().getColor(
                                        R.color.fragment_text));
                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(
                                R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(
                                R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(
                                R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(
                                R.color.fragment_text));
                        curViewHolder.aButton.setTextColor(Color.RED);
                        curViewHolder.title_question_title_a.setTextColor(Color.RED);
                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.linearlayout_answer_option_2
                                .setVisibility(View.VISIBLE);
                        // Writing MyAnswer onto the shared AnswerAB makes the choice survive
                        // recycling: the next getView for this position paints it again from
                        // MyAnswer.
                        curAnswer.MyAnswer = "A";

                        //点击埋点
                        DataManager.Instance().PageStats_answer = "A";
                        // MyAnswer is set before the stat is filled, so ext7 logs the newly chosen
                        // letter rather than the previous one.
                        mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ListeningQuestionDetail";
                        mUserCountInfo.from_page_name = "听力真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.Number + "_0_0";
                        mUserCountInfo.from_position_name = "选择答案A";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5 = "选择答案A";
                        mUserCountInfo.ext6 = "" + curAnswer.Number;
                        mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
                        mUserCountInfo.ext8 = "" + curAnswer.Answer;
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                    }
                    break;

                    // Option B follows the same reset-then-paint order as A. The reset must come
                    // first because the row may still show another option in red.
                    case R.id.title_question_content_option_B: {
                        curViewHolder.aButton
                                .setTextColor(mContext.getResources().getColor(
                                        R.color.fragment_text));
                        curViewHolder.bButton
                                .setTextColor(mContext.getResources().getColor(
                                        R.color.fragment_text));
                        curViewHolder.cButton
                                .setTextColor(mContext.getResources().getColor(
                                        R.color.fragment_text));
                        curViewHolder.dButton
                                .setTextColor(mContext.getResources().getColor(
                                        R.color.fragment_text));

                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(
                                R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(
                                R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(
                                R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(
                                R.color.fragment_text));

                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setTextColor(Color.RED);

                        curViewHolder.title_question_title_b.setTextColor(Color.RED);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.linearlayout_answer_option_2
                                .setVisibility(View.VISIBLE);
                        curAnswer.MyAnswer = "B";

                        //点击埋点
                        DataManager.Instance().PageStats_answer = "B";
                        mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ListeningQuestionDetail";
                        mUserCountInfo.from_page_name = "听力真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.Number + "_1_0";
                        mUserCountInfo.from_position_name = "选择答案B";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5 = "选择答案B";
                        mUserCountInfo.ext6 = "" + curAnswer.Number;
                        mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
                        mUserCountInfo.ext8 = "" + curAnswer.Answer;
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);

                    }
                    break;

                    // Option C follows the same order as A and B and logs with position suffix
                    // "_2_0".
                    case R.id.title_question_content_option_C: {
                        curViewHolder.aButton
                                .setTextColor(mContext.getResources().getColor(
                                        R.color.fragment_text));
                        curViewHolder.bButton
                                .setTextColor(mContext.getResources().getColor(
                                        R.color.fragment_text));
                        curViewHolder.cButton
                                .setTextColor(mContext.getResources().getColor(
                                        R.color.fragment_text));
                        curViewHolder.dButton
                                .setTextColor(mContext.getResources().getColor(
                                        R.color.fragment_text));

                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(
                                R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(
                                R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(
                                R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(
                                R.color.fragment_text));

                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setTextColor(Color.RED);
                        curViewHolder.title_question_title_c.setTextColor(Color.RED);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.linearlayout_answer_option_2
                                .setVisibility(View.VISIBLE);
                        curAnswer.MyAnswer = "C";

                        //埋点
                        DataManager.Instance().PageStats_answer = "C";
                        mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ListeningQuestionDetail";
                        mUserCountInfo.from_page_name = "听力真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.Number + "_2_0";
                        mUserCountInfo.from_position_name = "选择答案C";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5 = "选择答案C";
                        mUserCountInfo.ext6 = "" + curAnswer.Number;
                        mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
                        mUserCountInfo.ext8 = "" + curAnswer.Answer;
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);
                    }
                    break;

                    // Option D follows the same order and logs with position suffix "_3_0".
                    case R.id.title_question_content_option_D: {
                        curViewHolder.aButton
                                .setTextColor(mContext.getResources().getColor(
                                        R.color.fragment_text));
                        curViewHolder.bButton
                                .setTextColor(mContext.getResources().getColor(
                                        R.color.fragment_text));
                        curViewHolder.cButton
                                .setTextColor(mContext.getResources().getColor(
                                        R.color.fragment_text));
                        curViewHolder.dButton
                                .setTextColor(mContext.getResources().getColor(
                                        R.color.fragment_text));

                        curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(
                                R.color.fragment_text));
                        curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(
                                R.color.fragment_text));
                        curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(
                                R.color.fragment_text));
                        curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(
                                R.color.fragment_text));

                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setTextColor(Color.RED);
                        curViewHolder.title_question_title_d.setTextColor(Color.RED);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.linearlayout_answer_option_2
                                .setVisibility(View.VISIBLE);

                        curAnswer.MyAnswer = "D";

                        //点击埋点
                        DataManager.Instance().PageStats_answer = "D";
                        mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
                        mUserCountInfo.page_name = "" + DataManager.Instance().PageAdapterName;
                        mUserCountInfo.from_page_code = "ListeningQuestionDetail";
                        mUserCountInfo.from_page_name = "听力真题详情";
                        mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.Number + "_3_0";
                        mUserCountInfo.from_position_name = "选择答案D";
                        mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                        mUserCountInfo.content_type = "test_content_detail_action";
                        mUserCountInfo.ext1 = "" + DataManager.Instance().PageStats_year;
                        mUserCountInfo.ext2 = "" + DataManager.Instance().PageStats_title;
                        mUserCountInfo.ext3 = "" + DataManager.Instance().PageStats_index;
                        mUserCountInfo.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                        mUserCountInfo.ext5 = "选择答案D";
                        mUserCountInfo.ext6 = "" + curAnswer.Number;
                        mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
                        mUserCountInfo.ext8 = "" + curAnswer.Answer;
                        ApplicationUIUtils.setPageStatslog(mUserCountInfo);

                    }
                    break;

                    default:
                        break;
                }

            }
        };

        // The play button builds the audio path from DataManager.pathRoot, the question's TestTime
        // and its number. For TestTime "1234567" and Number 3 the path is pathRoot +
        // "/1234567/Q3.mp3". It swaps the icon for the frame animation and plays the file with a
        // new Player.
        View.OnClickListener playClick = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                DataManager.Instance();

                String path = DataManager.pathRoot + "/" + curAnswer.TestTime
                        + "/Q" + curAnswer.Number + ".mp3";
                ((ImageView) v)
                        .setImageResource(R.drawable.button_play_animation);
                // The AnimationDrawable is read after setImageResource, so it is the drawable just
                // set. The listener starts it on success or resume. On failure, completion, pause
                // or stop it halts the animation and restores the static ques_play3 icon.
                final AnimationDrawable frameAnim = (AnimationDrawable) ((ImageView) v)
                        .getDrawable();
                OnPlayStateChangedListener listener = new OnPlayStateChangedListener() {

                    @Override
                    public void playSuccess() {
                        frameAnim.start();
                    }

                    @Override
                    public void playFaild() {
                        frameAnim.stop();
                        ((ImageView) v).setImageResource(R.drawable.ques_play3);
                    }

                    @Override
                    public void playCompletion() {
                        frameAnim.stop();
                        ((ImageView) v).setImageResource(R.drawable.ques_play3);
                    }

                    @Override
                    public void playResume() {
                        frameAnim.start();
                    }

                    @Override
                    public void playPause() {
                        frameAnim.stop();
                        ((ImageView) v).setImageResource(R.drawable.ques_play3);
                    }

                    @Override
                    public void playStop() {
                        frameAnim.stop();
                        ((ImageView) v).setImageResource(R.drawable.ques_play3);
                    }

                    @Override
                    public void setPlayTime(String currTime, String allTime) {

                    }
                };

                // Only one Player is kept per adapter. The earlier one is stopped before it is
                // replaced, so tapping a different row ends the audio already playing.
                if (player != null) {
                    player.stop();
                }

                player = new Player(mContext, listener);
                player.playUrl(path);
            }
        };

        // Listeners are attached again on every bind, so a recycled row acts on the question it
        // now shows, not the one it was created for.
        viewHolder.aButton.setOnClickListener(itemClick);
        viewHolder.bButton.setOnClickListener(itemClick);
        viewHolder.cButton.setOnClickListener(itemClick);
        viewHolder.dButton.setOnClickListener(itemClick);
        viewHolder.title_question_content_option_answer
                .setOnClickListener(itemClick);
        viewHolder.title_question_content_option_expain
                .setOnClickListener(itemClick);
        viewHolder.title_question_content_option_share
                .setOnClickListener(itemClick);
        viewHolder.title_question_content_option_error
                .setOnClickListener(itemClick);
        viewHolder.title_question_content_option_vipinfo
                .setOnClickListener(itemClick);
        viewHolder.title_question_content_option_kefu
                .setOnClickListener(itemClick);
        viewHolder.title_question_content_option_shuaxin
                .setOnClickListener(itemClick);
        viewHolder.playQuestionImageView.setOnClickListener(playClick);

        // All five TextPages share the same selection callback, so text selected in the question
        // and text selected in an option reach the same handler.
        viewHolder.quesContenTextPage.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_a.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_b.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_c.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_d.setTextpageSelectTextCallBack(tpstCallBack);
        return convertView;
    }

    /**
     * Must run right after getView puts a new ViewHolder in the field, because it fills that
     * holder. It also sets the first option block's visibility from packNameString, but getView
     * sets that block again afterwards, so getView decides the final state. Finally it gives the
     * four buttons their default colours.
     */
    public void findView(View convertView) {
        viewHolder.aButton = (Button) convertView
                .findViewById(R.id.title_question_content_option_A);
        viewHolder.bButton = (Button) convertView
                .findViewById(R.id.title_question_content_option_B);
        viewHolder.cButton = (Button) convertView
                .findViewById(R.id.title_question_content_option_C);
        viewHolder.dButton = (Button) convertView
                .findViewById(R.id.title_question_content_option_D);

        viewHolder.playQuestionImageView = (ImageView) convertView.findViewById(R.id.title_question_content_sound_switch);

        viewHolder.quesContenTextPage = (TextPage) convertView.findViewById(R.id.title_question_title);
        viewHolder.answerSelectTextPage = (LinearLayout) convertView.findViewById(R.id.title_question_content_option);
        viewHolder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.title_question_content_relativelayout);

        viewHolder.title_question_content_option_answer = (Button) convertView.findViewById(R.id.title_question_content_option_answer);
        viewHolder.title_question_content_option_expain = (Button) convertView.findViewById(R.id.title_question_content_option_expain);
        viewHolder.title_question_content_option_share = (Button) convertView.findViewById(R.id.title_question_content_option_share);
        viewHolder.title_question_content_option_error = (Button) convertView.findViewById(R.id.title_question_content_option_error);
        viewHolder.title_question_content_option_vipinfo = (Button) convertView.findViewById(R.id.title_question_content_option_vipinfo);
        viewHolder.title_question_content_option_kefu = (Button) convertView.findViewById(R.id.title_question_content_option_kefu);
        viewHolder.title_question_content_option_shuaxin = (Button) convertView.findViewById(R.id.title_question_content_option_shuaxin);


        viewHolder.relativelayout_answer_and_expain = (RelativeLayout) convertView.findViewById(R.id.relativelayout_answer_and_expain);
        viewHolder.linearlayout_answer_option_2 = (LinearLayout) convertView.findViewById(R.id.linearlayout_answer_option_2);
        viewHolder.linearlayout_answer_option_1 = (LinearLayout) convertView.findViewById(R.id.linearlayout_answer_option_1);

        if (packNameString.equals("D")) {
            viewHolder.linearlayout_answer_option_1.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linearlayout_answer_option_1.setVisibility(View.GONE);
        }

        viewHolder.linearlayout_answer_option_3 = (LinearLayout) convertView.findViewById(R.id.linearlayout_answer_option_3);
        viewHolder.textview_answer_option_3_expain = (TextView) convertView.findViewById(R.id.textview_answer_option_3_expain);
        viewHolder.textview_answer_option_3_answer = (TextView) convertView.findViewById(R.id.textview_answer_option_3_answer);

        viewHolder.title_question_title_a = (TextPage) convertView.findViewById(R.id.title_question_title_a);
        viewHolder.title_question_title_b = (TextPage) convertView.findViewById(R.id.title_question_title_b);
        viewHolder.title_question_title_c = (TextPage) convertView.findViewById(R.id.title_question_title_c);
        viewHolder.title_question_title_d = (TextPage) convertView.findViewById(R.id.title_question_title_d);

        // These default colours match the reset at the start of getView, so a new row and a
        // recycled row start from the same look.
        viewHolder.aButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
        viewHolder.bButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
        viewHolder.cButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
        viewHolder.dButton.setTextColor(mContext.getResources().getColor(
                R.color.fragment_text));
        viewHolder.aButton.setBackgroundColor(Color.WHITE);
        viewHolder.bButton.setBackgroundColor(Color.WHITE);
        viewHolder.cButton.setBackgroundColor(Color.WHITE);
        viewHolder.dButton.setBackgroundColor(Color.WHITE);
    }

    /**
     * Cached views of one row, stored as the row view's tag so that a recycled row needs no
     * further findViewById calls.
     */
    class ViewHolder {
        public Button aButton;
        public Button bButton;
        public Button cButton;
        public Button dButton;
        public ImageView quesImageImageView;
        public ImageView playQuestionImageView; //题目音频播放按钮
        public TextPage quesContenTextPage; //题目内容

        public LinearLayout answerSelectTextPage;
        public RelativeLayout relativeLayout;
        public Button title_question_content_option_answer;
        public Button title_question_content_option_expain;
        public Button title_question_content_option_share;
        public Button title_question_content_option_error;
        public Button title_question_content_option_vipinfo;
        public Button title_question_content_option_kefu;
        public Button title_question_content_option_shuaxin;
        public RelativeLayout relativelayout_answer_and_expain;
        public LinearLayout linearlayout_answer_option_2;
        public LinearLayout linearlayout_answer_option_3;
        public TextView textview_answer_option_3_expain;
        public TextView textview_answer_option_3_answer;
        public LinearLayout linearlayout_answer_option_1;

        public TextPage title_question_title_a;
        public TextPage title_question_title_b;
        public TextPage title_question_title_c;
        public TextPage title_question_title_d;
    }

    /**
     * Per-question state kept in questionCondsList. setView reads the first four clcikState slots,
     * one per option: 0 gives the normal background, 1 the right-answer background and 2 the
     * wrong-answer background. answerNum comes from the '+' count in iniQuestonCondList, and
     * result is what getRightNum counts.
     */
    class DoQuestionCond {
        int rightNum = 0;// 记录本次做题的正确个数
        int wrongNum = 0;// 记录本次做题的错误个数
        int answerNum = 0;// 此题的答案个数
        boolean result = false;// 此题对错
        /**
         * Eight slots, all set to 0 by iniQuestonCondList. setView reads only indexes 0 to 3.
         */
        int[] clcikState = new int[8];
    }

    /**
     * Turns a TestTime code into readable text. With six or more characters, the first four become
     * the year part and the next two the month part; with exactly seven, the seventh is added as
     * the set number. "1234567" gives "1234年56月第7套", "123456" and "12345678" give "1234年56月", and
     * anything shorter than six gives "". A null argument throws.
     */
    public String TransTextTime(String timeString) {
        String SString = "";
        if (timeString.length() >= 6) {
            SString = SString + timeString.substring(0, 4) + "年"
                    + timeString.substring(4, 6) + "月";
        }
        if (timeString.length() == 7) {
            SString = SString + "第" + timeString.substring(6) + "套";
        }
        return SString;
    }

    /**
     * Resets all four buttons, then paints option 0 to 3 (A to D) red on gray and shows the second
     * option block. Any other index only resets. It works through the viewHolder field, so it
     * paints the row bound most recently by getView and cannot be used before the first getView.
     */
    public void setAnswerView(int index) {
        viewHolder.aButton
                .setTextColor(mContext.getResources().getColor(
                        R.color.fragment_text));
        viewHolder.bButton
                .setTextColor(mContext.getResources().getColor(
                        R.color.fragment_text));
        viewHolder.cButton
                .setTextColor(mContext.getResources().getColor(
                        R.color.fragment_text));
        viewHolder.dButton
                .setTextColor(mContext.getResources().getColor(
                        R.color.fragment_text));
        viewHolder.aButton.setBackgroundColor(Color.WHITE);
        viewHolder.bButton.setBackgroundColor(Color.WHITE);
        viewHolder.cButton.setBackgroundColor(Color.WHITE);
        viewHolder.dButton.setBackgroundColor(Color.WHITE);
        // The four checks are separate ifs rather than else-ifs. For any index at most one
        // matches, so only one button is highlighted.
        if (index == 0) {
            viewHolder.aButton.setTextColor(Color.RED);
            viewHolder.aButton.setBackgroundColor(Color.GRAY);
        }
        if (index == 1) {
            viewHolder.bButton.setTextColor(Color.RED);
            viewHolder.bButton.setBackgroundColor(Color.GRAY);
        }
        if (index == 2) {
            viewHolder.cButton.setTextColor(Color.RED);
            viewHolder.cButton.setBackgroundColor(Color.GRAY);
        }
        if (index == 3) {
            viewHolder.dButton.setTextColor(Color.RED);
            viewHolder.dButton.setBackgroundColor(Color.GRAY);
        }
        viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the question line as "Number. Question", so question 5 starts with "5. ". In section
     * D the question text is shown alone. Buttons are styled and shown only when the
     * question-display setting is on or the section is "D". Otherwise the line becomes a prompt
     * and the buttons are left untouched. The option texts are then filled, and the question
     * TextPage gets its text and tags.
     */
    public void setView(AnswerAB curAnswer, DoQuestionCond curQuestionCond, int curPosition) {
        String quesString = curAnswer.Number + ". " + curAnswer.Question;
        if (isSectionD) {
            quesString = curAnswer.Question;
        }

        // For each button, the matching clcikState slot picks its background. States other than 0,
        // 1 and 2 leave the background as it was.
        if (SettingConfig.Instance(mContext).isQuestionOn() || packNameString.equals("D")) {
            if (curAnswer.Number >= 1) {
                viewHolder.aButton.setVisibility(View.VISIBLE);
                if (curQuestionCond.clcikState[0] == 0) {
                    viewHolder.aButton.setBackgroundResource(R.drawable.button_answer);
                } else if (curQuestionCond.clcikState[0] == 1) {
                    viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_right);
                } else if (curQuestionCond.clcikState[0] == 2) {
                    viewHolder.aButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
            }
            if (curAnswer.Number >= 2) {
                viewHolder.bButton.setVisibility(View.VISIBLE);
                if (curQuestionCond.clcikState[1] == 0) {
                    viewHolder.bButton.setBackgroundResource(R.drawable.button_answer);
                } else if (curQuestionCond.clcikState[1] == 1) {
                    viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_right);
                } else if (curQuestionCond.clcikState[1] == 2) {
                    viewHolder.bButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
            }
            if (curAnswer.Number >= 3) {
                viewHolder.cButton.setVisibility(View.VISIBLE);
                if (curQuestionCond.clcikState[2] == 0) {
                    viewHolder.cButton.setBackgroundResource(R.drawable.button_answer);
                } else if (curQuestionCond.clcikState[2] == 1) {
                    viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_right);
                } else if (curQuestionCond.clcikState[2] == 2) {
                    viewHolder.cButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
            }
            if (curAnswer.Number >= 4) {
                viewHolder.dButton.setVisibility(View.VISIBLE);
                if (curQuestionCond.clcikState[3] == 0) {
                    viewHolder.dButton.setBackgroundResource(R.drawable.button_answer);
                } else if (curQuestionCond.clcikState[3] == 1) {
                    viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_right);
                } else if (curQuestionCond.clcikState[3] == 2) {
                    viewHolder.dButton.setBackgroundResource(R.drawable.button_answer_wrong);
                }
            }
            // In section D, all four buttons are hidden after being styled, so the background
            // chosen above is kept but not shown.
            if (isSectionD) {
                viewHolder.aButton.setVisibility(View.GONE);
                viewHolder.bButton.setVisibility(View.GONE);
                viewHolder.cButton.setVisibility(View.GONE);
                viewHolder.dButton.setVisibility(View.GONE);
            }
        } else {
            // The prompt keeps the number prefix even in section D, because the isSectionD
            // override above is replaced here.
            quesString = curAnswer.Number + ". " + "点击下面眼睛显示隐藏问题内容";
        }

        // The option texts are filled before the question line is set. Both steps write into the
        // same viewHolder.
        getNormalAnswerString(curAnswer);

        viewHolder.quesContenTextPage.setText(quesString);
        // AttributeSet tags the question TextPage with the test code, its readable form from
        // TransTextTime, the source key "cet6_listening_question" and the question number. The
        // option TextPages use the keys cet6_listening_answer_a to _d.
        viewHolder.quesContenTextPage.AttributeSet(curAnswer.TestTime, TransTextTime(curAnswer.TestTime), "cet6_listening_question", "" + curAnswer.Number);
    }

    /**
     * Writes option texts A to D into the current viewHolder's TextPages and tags each with the
     * test code, its readable form, a key for that option and the question number. Each of the
     * four updates happens only when AnswerA is non-empty.
     */
    public void getNormalAnswerString(AnswerAB curAnswer2) {
        AnswerAB answerAB;
        answerAB = curAnswer2;
        if (!answerAB.AnswerA.equals("")) {
            viewHolder.title_question_title_a.setText(answerAB.AnswerA);
            viewHolder.title_question_title_a.AttributeSet(answerAB.TestTime, TransTextTime(answerAB.TestTime), "cet6_listening_answer_a", "" + answerAB.Number);
        }
        if (!answerAB.AnswerA.equals("")) {
            viewHolder.title_question_title_b.setText(answerAB.AnswerB);
            viewHolder.title_question_title_b.AttributeSet(answerAB.TestTime, TransTextTime(answerAB.TestTime), "cet6_listening_answer_b", "" + answerAB.Number);
        }
        if (!answerAB.AnswerA.equals("")) {
            viewHolder.title_question_title_c.setText(answerAB.AnswerC);
            viewHolder.title_question_title_c.AttributeSet(answerAB.TestTime, TransTextTime(answerAB.TestTime), "cet6_listening_answer_c", "" + answerAB.Number);
        }
        if (!answerAB.AnswerA.equals("")) {
            viewHolder.title_question_title_d.setText(answerAB.AnswerD);
            viewHolder.title_question_title_d.AttributeSet(answerAB.TestTime, TransTextTime(answerAB.TestTime), "cet6_listening_answer_d", "" + answerAB.Number);
        }
    }

    /**
     * Draws v at its current size into an ARGB_8888 bitmap and writes it as PNG; the quality value
     * 100 has no effect for PNG. Any failure is caught and printed, so the share flow carries on
     * with whatever is at path. Failures include a zero width or height and an unopenable path,
     * whose FileNotFoundException is rethrown as InvalidParameterException.
     */
    private void getScreenHot(View v, String path) {//截图函数
        try {

            // Bitmap.createBitmap throws for a width or height of 0, so a view that has not been
            // laid out reaches the outer catch before any file is opened.
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);
            v.draw(canvas);
            FileOutputStream fos = null;


            try {

                // Opening the stream creates or overwrites the file at path. Its parent folder
                // must already exist, which the share handler arranges.
                fos = new FileOutputStream(path);
            } catch (FileNotFoundException e) {
                throw new InvalidParameterException();
            }
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the questions whose DoQuestionCond.result is true. notifyDataSetChanged rebuilds
     * every state with result false, so the count restarts at 0 after each refresh.
     */
    public int getRightNum() {
        int rightNum = 0;
        for (int i = 0; i < questionCondsList.size(); i++) {
            if (questionCondsList.get(i).result) {
                rightNum++;
            }
        }

        return rightNum;
    }

    /**
     * Rebuilds the per-question state before the rows are redrawn. This picks up a changed
     * answerList size, and it also clears every click state and result.
     */
    @Override
    public void notifyDataSetChanged() {
        iniQuestonCondList();
        super.notifyDataSetChanged();
    }

    /**
     * One stat record shared by every logging click. Each path overwrites the same set of fields
     * before sending, so a field added to only one path would carry its value into the logs of the
     * others.
     */
    UserCountInfo mUserCountInfo = new UserCountInfo();

    //转入听力课程详情
    private void toClassDetils(int number) {
        // Lets a ListeningQuestionDetail host react through ViewToActivity first, then reads
        // adChickPicUrl. A value containing "classid" opens CourseDetailActivity, but only once
        // myclassInfoResponse is loaded. Otherwise a value longer than five characters opens
        // AllAppActivity with it as the url and adTitle as the title. Shorter values do nothing.
        if (mContext instanceof ListeningQuestionDetail) {
            ((ListeningQuestionDetail) mContext).ViewToActivity();
        }
        String adcode = ConfigManager.Instance(mContext).loadString("adChickPicUrl");
        String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");

        // The course branch does nothing at all while myclassInfoResponse is null. A value
        // containing "classid" never falls through to the web-page branch.
        if (adcode.contains("classid")) {
            if (DataManager.Instance().myclassInfoResponse != null) {
                Intent classdeIntent = new Intent(mContext,
                        CourseDetailActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when mContext is not an
                // Activity.
                classdeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                UserCountInfo userCountInfo = new UserCountInfo();
                userCountInfo.from_page_code = "" + DataManager.Instance().PageAdapter;
                userCountInfo.from_page_name = "" + DataManager.Instance().PageAdapterName;
                // This position code leaves out the page code. Question 3 gives "Button_3_4_1",
                // while the page code goes into from_page_code.
                userCountInfo.from_position_code = "Button_" + number + "_4_1";
                userCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
                classdeIntent.putExtra(UserCountInfo.TYPE_USER, userCountInfo);
                classdeIntent.putExtra("from_page_code", "TitleQuestionAdapter(听力推荐)");
                classdeIntent.putExtra("from_position_code", "List:2");
                classdeIntent.putExtra("cetLevelInfo", DataManager.Instance().myclassInfoResponse);
                mContext.startActivity(classdeIntent);
            }
        } else if (adcode.length() > 5) {
            Intent intent = new Intent(mContext, AllAppActivity.class);
            intent.putExtra("url", adcode);
            intent.putExtra("title", adTitle);
            if (!adcode.equals("")) {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Created without a Looper argument, so it handles messages on the looper of the thread that
     * built the adapter. GetVipInfo's callbacks post codes here, so the toasts and dialogs appear
     * on that thread rather than on the network thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 0 confirms VIP status. Code 1 says the user is not a VIP and also opens the VIP
            // dialog. Code 2 reports a network or server error. Other codes are ignored.
            switch (msg.what) {
                case 0:
                    CustomToast.showToast(mContext,
                            "尊敬VIP会员，您可以享受我们的最优质的服务!",
                            1000);
                    break;
                case 1:
                    CustomToast.showToast(mContext,
                            "您当前不是VIP会员,快快加入我们的会员计划吧!",
                            1000);
                    DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail", "听力真题详情",
                            mContext, true, true);

                    break;
                case 2:
                    CustomToast.showToast(mContext, "网络异常", 1000);
                    break;
            }
        }
    };

    /**
     * Queries VIP status for the stored phone number. On result "200", end_time is parsed as
     * yyyy-MM-dd: a date not earlier than now sets VIP to 1 in SettingConfig and SPUtils, stores
     * end_time and posts code 0; an earlier date sets VIP to 0 and posts code 1. Any other result,
     * or a network error, posts code 2.
     */
    private void GetVipInfo() {
        // 查询VIP信息
        ClientSession.Instace().asynGetResponse(new VipInfoRequest(
                        ConfigManager.Instance(mContext).loadString("phone")),
                new IResponseReceiver() {
                    @Override
                    public void onResponse(BaseHttpResponse response,
                                           BaseHttpRequest request, int rspCookie) {
                        VipInfoResponse hResponse = (VipInfoResponse) response;
                        // The response is cast to VipInfoResponse and its result is compared as
                        // text. A null result would throw before any message is posted.
                        if (hResponse.result.equals("200")) {
                            Date date = new Date();
                            SimpleDateFormat sdf = new SimpleDateFormat(
                                    "yyyy-MM-dd");
                            // A parse failure is printed and posts no message, leaving vi and the
                            // stored VIP flags unchanged. vi is replaced only after the parse
                            // succeeds.
                            try {
                                Date date3 = sdf.parse(hResponse.vi.end_time);
                                vi = hResponse.vi;

                                // The comparison is in milliseconds, and the parsed end_time falls
                                // at the start of its day. The VIP flag is set only while that
                                // moment is not earlier than the current time.
                                if (date3.getTime() >= date.getTime()) {
                                    SettingConfig.Instance(mContext)
                                            .setVip(1);
                                    SPUtils.setIsVipe("is_vip", true);
                                    ConfigManager.Instance(mContext)
                                            .putString(
                                                    "endtime",
                                                    hResponse.vi.end_time);
                                    handler.sendEmptyMessage(0);

                                } else {
                                    SettingConfig.Instance(mContext)
                                            .setVip(0);
                                    SPUtils.setIsVipe("is_vip", false);
                                    handler.sendEmptyMessage(1);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else if (hResponse.result.equals("400")) {
                            //没请求到数据
                            handler.sendEmptyMessage(2);

                        } else {
                            // Every result other than "200", including "400", gets the same
                            // network-error toast.
                            handler.sendEmptyMessage(2);

                        }

                    }
                }, null, new INetStateReceiver() {
                    @Override
                    public void onStartSend(BaseHttpRequest request,
                                            int rspCookie, int totalLen) {

                    }

                    @Override
                    public void onStartRecv(BaseHttpRequest request,
                                            int rspCookie, int totalLen) {

                    }

                    @Override
                    public void onStartConnect(BaseHttpRequest request,
                                               int rspCookie) {

                    }

                    @Override
                    public void onSendFinish(BaseHttpRequest request,
                                             int rspCookie) {

                    }

                    @Override
                    public void onSend(BaseHttpRequest request,
                                       int rspCookie, int totalSend) {

                    }

                    @Override
                    public void onRecvFinish(BaseHttpRequest request,
                                             int rspCookie) {

                    }

                    @Override
                    public void onRecv(BaseHttpRequest request,
                                       int rspCookie, int totalRecved) {

                    }

                    // Only a network error is handled, by posting code 2. The progress callbacks
                    // around it are left empty.
                    @Override
                    public void onNetError(BaseHttpRequest request,
                                           int rspCookie, ErrorResponse errorInfo) {
                        handler.sendEmptyMessage(2);
                    }

                    @Override
                    public void onConnected(BaseHttpRequest request,
                                            int rspCookie) {

                    }

                    @Override
                    public void onCancel(BaseHttpRequest request,
                                         int rspCookie) {

                    }
                });
    }
}
