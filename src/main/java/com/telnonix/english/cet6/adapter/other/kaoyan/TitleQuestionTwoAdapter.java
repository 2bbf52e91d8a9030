/*
 * Binds a list of AnswerTwo exam questions to list rows that show the question text, four option
 * buttons and a panel of actions: show answer, show explanation, ask a teacher, refresh
 * membership, share, and open a course. getView inflates or recycles a row and points the shared
 * viewHolder field at it. It then restores the highlighted choice from MyAnswer and calls setView,
 * which fills the option texts through getNormalAnswerString. The click listeners capture that
 * row's holder and answer, so later rebinding does not redirect them. Per-question state lives in
 * questionCondsList, which iniQuestonCondList rebuilds in step with answerList at construction and
 * on every notifyDataSetChanged. Several actions need a login and a stored membership flag;
 * GetVipInfo refreshes that flag over the network and reports back through the Handler field,
 * while most clicks fill the single shared mUserCountInfo and log it.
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
import android.text.TextUtils;
import android.util.Log;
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
import com.telnonix.english.cet6.entity.AnswerTwo;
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
 * Each row's layout is title_question_content2, and there is one row per AnswerTwo, in list order.
 */
public class TitleQuestionTwoAdapter extends BaseAdapter {
	private Player player;
	private Context mContext;
	/**
	 * Public and owned by the caller. Clicks write MyAnswer into these same AnswerTwo objects, so
	 * a choice survives row recycling and is visible to whoever holds the list. Its size drives
	 * getCount and the length of questionCondsList.
	 */
	public ArrayList<AnswerTwo> answerList;
	private LayoutInflater mInflater;
	/**
	 * Points at the holder of the row most recently bound in getView. setView,
	 * getNormalAnswerString, setAnswerView, addText and addExpainText all act on this field, so
	 * they reach the intended row only when called right after getView assigns it.
	 */
	private ViewHolder viewHolder;
	/**
	 * Public so callers can set it, but the constructor reads it before any caller can, while it
	 * still holds the empty initial value.
	 */
	public String beginTime = "";
	private GetDeviceInfo getDeviceInfo;
	private ZDBKYHelper zHelper;
	/**
	 * Holds one DoQuestionCond per entry of answerList at the same index. getView reads it by
	 * position, so it must be rebuilt whenever answerList changes size.
	 */
	private ArrayList<DoQuestionCond> questionCondsList;
	private ArrayList<TestRecord> testRecordList;
	/**
	 * Started in the constructor with a start time, lesson id and user id; no other method here
	 * reads or changes it.
	 */
	private TestRecord testRecord;
	private String titlepath = "";
	/**
	 * When true, setView hides all four option buttons, leaving only the question and option
	 * texts.
	 */
	private boolean isSectionD = false;
	/**
	 * Holds the last membership details received by GetVipInfo; it is replaced only after the end
	 * date parses.
	 */
	public VipInfo vi = new VipInfo();
	
	/**
	 * TextPage选词回调
	 */
	private TextPageSelectTextCallBack tpstCallBack;

	private String packNameString;

	/**
	 * Order matters here: answerList and questionCondsList must both be set before
	 * iniQuestonCondList runs. studyRecordInfo must be non-null because LessonId is read from it,
	 * and answerList must be non-null because its size is read.
	 */
	public TitleQuestionTwoAdapter(Context context,
			ArrayList<AnswerTwo> answerList, String packName,
			TextPageSelectTextCallBack tpstCallBack,
			StudyRecordInfo studyRecordInfo, String titlepath, boolean isSectionD) {
		this.mContext = context;
		this.titlepath = titlepath;
		this.answerList = answerList;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		questionCondsList = new ArrayList<DoQuestionCond>();
		getDeviceInfo = new GetDeviceInfo(mContext);
		testRecordList = new ArrayList<TestRecord>();
		testRecord = new TestRecord();
		this.isSectionD = isSectionD;
		// beginTime still holds its empty initializer at this point, so during construction
		// BeginTime always comes from getCurrentTime.
		if (!beginTime.equals(""))
			testRecord.BeginTime = beginTime;
		else
			testRecord.BeginTime = getDeviceInfo.getCurrentTime();
		testRecord.LessonId = studyRecordInfo.LessonId;
		// A logged-in user is recorded by user id; a guest is recorded as uid "0".
		if (AccountManager.Instace(mContext).checkUserLogin()) {
			testRecord.uid = AccountManager.Instace(mContext).userId;
		} else {
			testRecord.uid = "0";
		}

		zHelper = new ZDBKYHelper(mContext);
		iniQuestonCondList();
		this.packNameString = packName;
		this.tpstCallBack = tpstCallBack;
	}

	/**
	 * 初始化问题状态
	 */
	public void iniQuestonCondList() {
		// Clearing first keeps the list the same length as answerList on repeated calls, which
		// also means every earlier per-question state (click states, counts, result) is discarded
		// on each rebuild.
		questionCondsList.clear();
		for (int i = 0; i < answerList.size(); i++) {
			// A fresh object is made per question so rows never share state.
			DoQuestionCond doQuestionCond = new DoQuestionCond();

			/*
			 * 点击状态，0,1,2表示正常黑色状态，已正确答案状态，红色错误状态 做成数组，对应每个选项的点击状态
			 */
			for (int j = 0, length = doQuestionCond.clcikState.length; j < length; j++) {
				doQuestionCond.clcikState[j] = 0;
			}
			/*
			 * 计算答案的个数
			 */
			String AnsWerstring = answerList.get(i).Answer;
			// Counts answers as one plus the number of '+' separators. After a '+', the index
			// skips one extra character, so a doubled "++" counts once. "A+B" gives 2, because the
			// skip lands on B. "A++B" also gives 2, because the second '+' is skipped. An empty
			// Answer gives 1; a null Answer throws here.
			int answerNum = 1;
			for (int j = 0; j < AnsWerstring.length(); j++) {
				if (AnsWerstring.charAt(j) == '+') {
					j++;
					answerNum++;
				}
			}
			// Stored per question, but setView chooses which buttons to show from
			// AnswerTwo.AnswerNum, not from this count.
			doQuestionCond.answerNum = answerNum;
			// The list was just cleared and i rises from 0, so add(i, ...) appends at the matching
			// index.
			questionCondsList.add(i, doQuestionCond);
		}
	}

	@Override
	public int getCount() {
		// The row count is the size of answerList; questionCondsList must match it, or getView's
		// lookup by position goes out of range.
		return answerList.size();
	}

	@Override
	public Object getItem(int position) {
		return answerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with a question when the list
		// changes.
		return position;
	}

	/**
	 * One statistics object is shared by every row and every click. Each logging handler below
	 * overwrites the same full set of fields before calling setPageStatslog, so no value carries
	 * over from an earlier click.
	 */
	UserCountInfo mUserCountInfo = new UserCountInfo();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// New rows are inflated with a null parent, so no parent layout params are applied.
		// Recycled rows reuse the holder stored in the view's tag.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.title_question_content2,
					null);
			viewHolder = new ViewHolder();
			findView(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// A recycled row may still show the previous question's answer. Hiding the answer line
			// and clearing both texts keeps it from appearing under the new question until the
			// user asks again.
			viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
			viewHolder.textview_answer_option_3_answer.setText("");
			viewHolder.textview_answer_option_3_expain.setText("");
		}
		final AnswerTwo curAnswer = answerList.get(position);
		// These are final copies captured by the listeners below. The viewHolder field is
		// reassigned on every getView, so a listener must keep this row's holder, answer and state
		// instead of reading the field at click time.
		final ViewHolder curViewHolder = viewHolder;
		final DoQuestionCond curQuestionCond = questionCondsList.get(position);
		
		// Resets all four buttons and option texts to the default colors before highlighting,
		// because a recycled row may still carry another question's highlight.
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
		// MyAnswer may be a letter or a digit from 1 to 4: for example, "3" and "C" both highlight
		// C. Any other value, including empty, leaves every option in the default color. MyAnswer
		// must be non-null.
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
		// setView works through the viewHolder field, which at this point is this row's holder.
		setView(curAnswer, curQuestionCond, position);
		// The course button's label comes from stored preferences and is empty when nothing is
		// saved.
		String classDes = SPUtils.getClassDes("classdes", "");
		this.viewHolder.title_question_content_option_vipinfo.setText("" + classDes);
		/*
		 * 每个选项及其它按钮的点击事件
		 * */
		View.OnClickListener itemClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				switch (v.getId()) {
					// Choosing an option resets all colors and marks the chosen option red. It
					// then reveals the action panel linearlayout_answer_option_2, stores the
					// choice in the AnswerTwo and in the global stats, and logs the click. B, C
					// and D repeat the same steps, differing only in the letter and in the option
					// index 0 to 3 inside the position code.
					case R.id.title_question_content_option_A:
						// 主要用于回答问题的判别
						curViewHolder.aButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						curViewHolder.bButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						curViewHolder.cButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						curViewHolder.dButton.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						curViewHolder.aButton.setBackgroundColor(Color.WHITE);
						curViewHolder.bButton.setBackgroundColor(Color.WHITE);
						curViewHolder.cButton.setBackgroundColor(Color.WHITE);
						curViewHolder.dButton.setBackgroundColor(Color.WHITE);
						
						curViewHolder.title_question_title_a.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						curViewHolder.title_question_title_b.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						curViewHolder.title_question_title_c.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						curViewHolder.title_question_title_d.setTextColor(mContext.getResources().getColor(R.color.fragment_text));
						
						curViewHolder.aButton.setTextColor(Color.RED);
						curViewHolder.title_question_title_a.setTextColor(Color.RED);
						curViewHolder.aButton.setBackgroundColor(Color.WHITE);
						curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
						// Writing to curAnswer keeps the choice across recycling, because getView
						// restores the highlight from MyAnswer.
						curAnswer.MyAnswer = "A";
						
						DataManager.Instance().PageStats_answer = "A";
						
						mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
						mUserCountInfo.page_name = ""
								+ DataManager.Instance().PageAdapterName;
						mUserCountInfo.from_page_code = "TitleBaseTwo";
						mUserCountInfo.from_page_name = "150篇真题详情";
						// The pattern is Button_<page>_<question index>_<option index>_0. For
						// example, option A on question 5 gives Button_<page>_5_0_0.
						mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.QuesIndex + "_0_0";
						mUserCountInfo.from_position_name = "选择答案A";
						mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
						mUserCountInfo.content_type = "test_content_detail_action";
						mUserCountInfo.ext1 = ""	+ DataManager.Instance().PageStats_year;
						mUserCountInfo.ext2 = ""	+ DataManager.Instance().PageStats_title;
						mUserCountInfo.ext3 = ""	+ DataManager.Instance().PageStats_index;
						mUserCountInfo.ext4 = ""	+ DataManager.Instance().PageStats_Number_text;
						mUserCountInfo.ext5 = "选择答案A";
						mUserCountInfo.ext6 = "" + curAnswer.QuesIndex;
						// This is read after MyAnswer was set above, so ext7 reports the new
						// choice.
						mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
						mUserCountInfo.ext8 = "" + curAnswer.Answer;
						UIUtils.setPageStatslog(mUserCountInfo);
						break;
					// Same steps as option A, with option index 1 in the position code.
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
						curViewHolder.bButton.setTextColor(Color.RED);
						curViewHolder.title_question_title_b.setTextColor(Color.RED);
						curViewHolder.bButton.setBackgroundColor(Color.WHITE);
						
						curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
						curAnswer.MyAnswer = "B";
						
						DataManager.Instance().PageStats_answer = "B";
						
						mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
						mUserCountInfo.page_name = ""
								+ DataManager.Instance().PageAdapterName;
						mUserCountInfo.from_page_code = "TitleBaseTwo";
						mUserCountInfo.from_page_name = "150篇真题详情";
						mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.QuesIndex + "_1_0";
						mUserCountInfo.from_position_name = "选择答案B";
						mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
						mUserCountInfo.content_type = "test_content_detail_action";
						mUserCountInfo.ext1 = ""	+ DataManager.Instance().PageStats_year;
						mUserCountInfo.ext2 = ""	+ DataManager.Instance().PageStats_title;
						mUserCountInfo.ext3 = ""	+ DataManager.Instance().PageStats_index;
						mUserCountInfo.ext4 = ""	+ DataManager.Instance().PageStats_Number_text;
						mUserCountInfo.ext5 = "选择答案B";
						mUserCountInfo.ext6 = "" + curAnswer.QuesIndex;
						mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
						mUserCountInfo.ext8 = "" + curAnswer.Answer;
						UIUtils.setPageStatslog(mUserCountInfo);
						break;
					// Same steps as option A, with option index 2 in the position code.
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
						DataManager.Instance().PageStats_answer = "C";
						mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
						mUserCountInfo.page_name = ""
								+ DataManager.Instance().PageAdapterName;
						mUserCountInfo.from_page_code = "TitleBaseTwo";
						mUserCountInfo.from_page_name = "150篇真题详情";
						mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.QuesIndex + "_2_0";
						mUserCountInfo.from_position_name = "选择答案C";
						mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
						mUserCountInfo.content_type = "test_content_detail_action";
						mUserCountInfo.ext1 = ""	+ DataManager.Instance().PageStats_year;
						mUserCountInfo.ext2 = ""	+ DataManager.Instance().PageStats_title;
						mUserCountInfo.ext3 = ""	+ DataManager.Instance().PageStats_index;
						mUserCountInfo.ext4 = ""	+ DataManager.Instance().PageStats_Number_text;
						mUserCountInfo.ext5 = "选择答案C";
						mUserCountInfo.ext6 = "" + curAnswer.QuesIndex;
						mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
						mUserCountInfo.ext8 = "" + curAnswer.Answer;
						UIUtils.setPageStatslog(mUserCountInfo);
						break;
					// Same steps as option A, with option index 3 in the position code.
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
						DataManager.Instance().PageStats_answer = "D";

						mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
						mUserCountInfo.page_name = ""
								+ DataManager.Instance().PageAdapterName;
						mUserCountInfo.from_page_code = "TitleBaseTwo";
						mUserCountInfo.from_page_name = "150篇真题详情";
						mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.QuesIndex + "_3_0";
						mUserCountInfo.from_position_name = "选择答案D";
						mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
						mUserCountInfo.content_type = "test_content_detail_action";
						mUserCountInfo.ext1 = ""	+ DataManager.Instance().PageStats_year;
						mUserCountInfo.ext2 = ""	+ DataManager.Instance().PageStats_title;
						mUserCountInfo.ext3 = ""	+ DataManager.Instance().PageStats_index;
						mUserCountInfo.ext4 = ""	+ DataManager.Instance().PageStats_Number_text;
						mUserCountInfo.ext5 = "选择答案D";
						mUserCountInfo.ext6 = "" + curAnswer.QuesIndex;
						mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
						mUserCountInfo.ext8 = "" + curAnswer.Answer;
						UIUtils.setPageStatslog(mUserCountInfo);
						break;
					// Shows the answer area and toggles the correct-answer line. The first press
					// shows the answer and hides the explanation; the next press hides both. The
					// answer text is rebuilt on every press, before the toggle.
					case R.id.title_question_content_option_answer: {
						curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
						// 答案
						String answerString = "<font color=\"red\">正确答案："+ "</font>"+ curAnswer.RinghtAnswer;
						curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(answerString));

						if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
							curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
							curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
						} else {
							curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
							curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
						}
						
						mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
						mUserCountInfo.page_name = ""
								+ DataManager.Instance().PageAdapterName;
						mUserCountInfo.from_page_code = "TitleBaseTwo";
						mUserCountInfo.from_page_name = "150篇真题详情";
						// Action buttons use the suffix _4_n, where n is 0 for teacher chat, 1 for
						// course, 2 for answer, 3 for explanation and 4 for share.
						mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.QuesIndex + "_4_2";
						mUserCountInfo.from_position_name = "正确答案";
						mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
						mUserCountInfo.content_type = "test_content_detail_action";
						mUserCountInfo.ext1 = ""	+ DataManager.Instance().PageStats_year;
						mUserCountInfo.ext2 = ""	+ DataManager.Instance().PageStats_title;
						mUserCountInfo.ext3 = ""	+ DataManager.Instance().PageStats_index;
						mUserCountInfo.ext4 = ""	+ DataManager.Instance().PageStats_Number_text;
						mUserCountInfo.ext5 = "正确答案";
						mUserCountInfo.ext6 = "" + curAnswer.QuesIndex;
						mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
						mUserCountInfo.ext8 = "" + curAnswer.Answer;
						UIUtils.setPageStatslog(mUserCountInfo);
						break;
					}
					// The explanation press is always logged, and only then gated. Guests are sent
					// to login, logged-in non-members see the membership dialog, and members get
					// the answer together with a formatted explanation.
					case R.id.title_question_content_option_expain:
						mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
						mUserCountInfo.page_name = ""
								+ DataManager.Instance().PageAdapterName;
						mUserCountInfo.from_page_code = "TitleBaseTwo";
						mUserCountInfo.from_page_name = "150篇真题详情";
						mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.QuesIndex + "_4_3";
						mUserCountInfo.from_position_name = "解析";
						mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
						mUserCountInfo.content_type = "test_content_detail_action";
						mUserCountInfo.ext1 = ""	+ DataManager.Instance().PageStats_year;
						mUserCountInfo.ext2 = ""	+ DataManager.Instance().PageStats_title;
						mUserCountInfo.ext3 = ""	+ DataManager.Instance().PageStats_index;
						mUserCountInfo.ext4 = ""	+ DataManager.Instance().PageStats_Number_text;
						mUserCountInfo.ext5 = "解析";
						mUserCountInfo.ext6 = "" + curAnswer.QuesIndex;
						mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
						mUserCountInfo.ext8 = "" + curAnswer.Answer;
						UIUtils.setPageStatslog(mUserCountInfo);
						
						// The answer area is made visible before the checks, so it appears even
						// when the login screen or the membership dialog is shown instead of the
						// explanation.
						curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
						if (AccountManager.Instace(mContext).checkUserLogin()) {
							// Only the stored flag is checked here; it changes when GetVipInfo
							// gets a successful result.
							int isvip = SettingConfig.Instance(mContext).isVip();
							if (isvip == 1) {

								String answerString =  "<font color=\"red\">正确答案："+ "</font>"+ curAnswer.RinghtAnswer;
								curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(answerString));


								// Text before 【精解】 holds the option notes, and each option label
								// starts a paragraph. For "［A］x［B］y【精解】z【避错】w" the result is
								// <p>［A］x</p><p>［B］y</p><p></p><p> 【精解】z</p><p></p><p>【避错】
								// w</p>. With no 【精解】, the heading is still appended with nothing
								// after it. Only split[1] is used, so text after a second 【精解】 is
								// dropped.
								String[] split = curAnswer.Answer.split("【精解】");
								 answerString = split[0];
								 answerString =  answerString.replace("［A］", "<p>［A］").replace("［B］", "</p><p>［B］")
										.replace("［C］", "</p><p>［C］").replace("［D］", "</p><p>［D］");
								 //特殊处理精解
								 if(split.length > 1){
									 String replace = split[1].replace("【避错】", "</p><p></p><p>【避错】   ");
									 answerString = answerString + "</p><p></p><p> 【精解】" + replace + "</p>";
								 }else{
									 answerString = answerString + "</p><p></p><p> 【精解】</p>";
								 }
								curViewHolder.textview_answer_option_3_expain.setText(Html.fromHtml(answerString));

								// The answer line's visibility drives both views. As a result,
								// after a press on the answer button has shown the answer alone,
								// an explanation press hides both instead of adding the
								// explanation.
								if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
									curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
									curViewHolder.textview_answer_option_3_expain.setVisibility(View.VISIBLE);
								} else {
									curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
									curViewHolder.textview_answer_option_3_expain.setVisibility(View.GONE);
								}

							} else { // 不是vip,弹出对话框
								DialogThridUtils.showVipWindowDialog("TitleBaseTwo", "150篇真题详情", mContext, true, true);
							}

						} else {
							AccountManager.Instace(mContext).Login(mContext);
						}

						break;
					// Teacher chat sends guests to login and shows non-members the membership
					// dialog. Members are logged and, if the QQ client is installed, taken to a
					// chat through the mqqwpa scheme; otherwise they see an install prompt.
					case R.id.title_question_content_option_kefu:
						if (AccountManager.Instace(mContext).checkUserLogin()) {
							int isvip = SettingConfig.Instance(mContext).isVip();
							if (isvip == 1) {

								mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
								mUserCountInfo.page_name = ""
										+ DataManager.Instance().PageAdapterName;
								mUserCountInfo.from_page_code = "TitleBaseTwo";
								mUserCountInfo.from_page_name = "150篇真题详情";
								mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.QuesIndex + "_4_0";
								mUserCountInfo.from_position_name = "名师答疑";
								mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
								mUserCountInfo.content_type = "test_content_detail_action";
								mUserCountInfo.ext1 = ""	+ DataManager.Instance().PageStats_year;
								mUserCountInfo.ext2 = ""	+ DataManager.Instance().PageStats_title;
								mUserCountInfo.ext3 = ""	+ DataManager.Instance().PageStats_index;
								mUserCountInfo.ext4 = ""	+ DataManager.Instance().PageStats_Number_text;
								mUserCountInfo.ext5 = "名师答疑";
								mUserCountInfo.ext6 = "" + curAnswer.QuesIndex;
								mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
								mUserCountInfo.ext8 = "" + curAnswer.Answer;
								UIUtils.setPageStatslog(mUserCountInfo);
								
								if (UIUtils.isQQClientAvailable(mContext)) {
									// The default is taken from listSystemInfo only when it has
									// an entry; otherwise it is empty.
									String qqServerString = SPUtils.getPrefString("kefuqq", (DataManager.Instance().listSystemInfo != null && DataManager.Instance().listSystemInfo.size() > 0) ? DataManager.Instance().listSystemInfo.get(0).qq + "" : "");
									// The contact number comes from preferences, with a default
									// taken from the first system-info entry. If both are missing,
									// the uin parameter is left empty.
									String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqServerString;
									mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
								} else {
									Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
								}
							} else { // 不是vip,弹出对话框
								DialogThridUtils.showVipWindowDialog("TitleBaseTwo", "150篇真题详情", mContext, true, true);
							}

						} else {
							AccountManager.Instace(mContext).Login(mContext);
						}
						break;

					/**
					 * 刷新VIP效果
					 */
					case R.id.title_question_content_option_shuaxin:
						// The refresh is asynchronous: the result arrives later as a message to
						// handler, not by the time this case returns.
						GetVipInfo();
						break;
					/**
					 * 分享好友
					 */
					case R.id.title_question_content_option_share:
						/**
						 * 1、约定一个目录，在sd卡上
						 */
						String filePath = "";
						// Builds the knapp/cet6/audio directories under external storage when it
						// is mounted, otherwise under the data directory. mkdir creates only one
						// level, which is why each level is checked and made in turn. Either way
						// the image path ends in test.png, so every row and every share uses the
						// same file.
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							File file = new File(Environment
									.getExternalStorageDirectory().toString()
									+ "/" + "knapp");
							if (!file.exists()) {
								file.mkdir();
							}

							file = new File(file.toString() + "/" + "cet6");
							if (!file.exists()) {
								file.mkdir();
							}

							file = new File(file.toString() + "/" + "audio");
							if (!file.exists()) {
								file.mkdir();
							}
							filePath = file.toString() + "/" + "test.png";
						} else {
							File file = new File(Environment
									.getDataDirectory().toString()
									+ "/" + "knapp");
							if (!file.exists()) {
								file.mkdir();
							}
							file = new File(file.toString() + "/" + "cet6");
							if (!file.exists()) {
								file.mkdir();
							}
							file = new File(file.toString() + "/" + "audio");
							if (!file.exists()) {
								file.mkdir();
							}
							filePath = file.toString() + "/" + "test.png";
						}
						// Deleting first means a failed screenshot does not leave an older image
						// behind to be shared by mistake.
						File file = new File(filePath);
						if (file.exists())
							file.delete();

						// Captures this row's content layout as currently drawn. A view that has
						// not been laid out yet has zero size, so no image is written.
						getScreenHot(curViewHolder.relativeLayout, filePath);

						// 构造提示内容

						String infoStr = "[考研英语]应用使用很久了，我向大家推荐此应用！ "
								+ "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";

						// With no listSystemInfo entry, or an empty or null share text, the text
						// falls back to the string resource.
						String sharecontent = (DataManager.Instance().listSystemInfo != null && DataManager.Instance().listSystemInfo.size() > 0) ? DataManager.Instance().listSystemInfo.get(0).sharecontent : null;

						// Title and text are identical: the configured share content, or the
						// string resource when that content is empty, followed by the store link.
						String title;
						String text;
						if (TextUtils.isEmpty(sharecontent)) {
							title = mContext.getResources().getString(R.string.liuji_string_share) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
							text = mContext.getResources().getString(R.string.liuji_string_share) + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
						} else {
							title = sharecontent + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
							text = sharecontent + "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
						}

						// The share dialog is configured fully before show() is called.
						OnekeyShare oks = new OnekeyShare();
						// 关闭sso授权
						oks.disableSSOWhenAuthorize();

						// title标题，微信、QQ(空间)和通知栏使用
						oks.setTitle(title);
						// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
						oks.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6");
						// text是分享文本，所有平台都需要这个字段
						oks.setText(text);
						// imagePath是图片的本地路径
						oks.setImagePath(filePath);
						// url仅在微信（包括好友和朋友圈）中使用

						oks.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6");
						// comment是我对这条分享的评论，仅在人人网和QQ空间使用
						oks.setComment(text);
						// site是分享此内容的网站名称，仅在QQ空间使用
						oks.setSite(mContext.getString(R.string.app_name));

						// siteUrl是分享此内容的网站地址，仅在QQ空间使用
						oks.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6");

						// 设置该内容被分享的位置名称<必填>
						oks.setAddress("示例应用,示例云");
						// 设置图片网络地址
						oks.setImageUrl("https://p3.pstatp.com/large/pgc-image/153450842933630b8b6069a");

						// 设置纬度
						if (AMapLocalParam.mLocationLat != 0.0f) {
							// A latitude of exactly 0 is treated as no location fix, so in that
							// case the longitude is skipped as well.
							oks.setLatitude(AMapLocalParam.mLocationLat);
							oks.setLongitude(AMapLocalParam.mLocationlng);
						}
						// 启动分享GUI
						oks.show(mContext);
						
						// The share is logged after the share UI is launched, with suffix _4_4.
						mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
						mUserCountInfo.page_name = ""
								+ DataManager.Instance().PageAdapterName;
						mUserCountInfo.from_page_code = "TitleBaseTwo";
						mUserCountInfo.from_page_name = "150篇真题详情";
						mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.QuesIndex + "_4_4";
						mUserCountInfo.from_position_name = "分享";
						mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
						mUserCountInfo.content_type = "test_content_detail_action";
						mUserCountInfo.ext1 = ""	+ DataManager.Instance().PageStats_year;
						mUserCountInfo.ext2 = ""	+ DataManager.Instance().PageStats_title;
						mUserCountInfo.ext3 = ""	+ DataManager.Instance().PageStats_index;
						mUserCountInfo.ext4 = ""	+ DataManager.Instance().PageStats_Number_text;
						mUserCountInfo.ext5 = "分享";
						mUserCountInfo.ext6 = "" + curAnswer.QuesIndex;
						mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
						mUserCountInfo.ext8 = "" + curAnswer.Answer;
						UIUtils.setPageStatslog(mUserCountInfo);

						break;
						/**
						 * 官方课程
						 */
					case R.id.title_question_content_option_vipinfo:
						// The course button logs with suffix _4_1, then opens the course or ad
						// page through toClassDetils, passing the question index as the position.
						mUserCountInfo.page_code = "" + DataManager.Instance().PageAdapter;
						mUserCountInfo.page_name = ""
								+ DataManager.Instance().PageAdapterName;
						mUserCountInfo.from_page_code = "TitleBaseTwo";
						mUserCountInfo.from_page_name = "150篇真题详情";
						mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + curAnswer.QuesIndex + "_4_1";
						mUserCountInfo.from_position_name = "官方课程";
						mUserCountInfo.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
						mUserCountInfo.content_type = "test_content_detail_action";
						mUserCountInfo.ext1 = ""	+ DataManager.Instance().PageStats_year;
						mUserCountInfo.ext2 = ""	+ DataManager.Instance().PageStats_title;
						mUserCountInfo.ext3 = ""	+ DataManager.Instance().PageStats_index;
						mUserCountInfo.ext4 = ""	+ DataManager.Instance().PageStats_Number_text;
						mUserCountInfo.ext5 = "官方课程";
						mUserCountInfo.ext6 = "" + curAnswer.QuesIndex;
						mUserCountInfo.ext7 = "" + curAnswer.MyAnswer;
						mUserCountInfo.ext8 = "" + curAnswer.Answer;
						UIUtils.setPageStatslog(mUserCountInfo);
						
						toClassDetils(curAnswer.QuesIndex);
						break;

					default:
						break;
				}
			}

		};

		View.OnClickListener playClickListener = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {

			}
		};

		// Listeners are set again on every bind, so a recycled row acts on its current question
		// and not on the one it showed before.
		viewHolder.aButton.setOnClickListener(itemClickListener);
		viewHolder.bButton.setOnClickListener(itemClickListener);
		viewHolder.cButton.setOnClickListener(itemClickListener);
		viewHolder.dButton.setOnClickListener(itemClickListener);
		viewHolder.title_question_content_option_answer
				.setOnClickListener(itemClickListener);
		viewHolder.title_question_content_option_expain
				.setOnClickListener(itemClickListener);
		viewHolder.title_question_content_option_vipinfo
				.setOnClickListener(itemClickListener);
		viewHolder.title_question_content_option_kefu
				.setOnClickListener(itemClickListener);
		viewHolder.title_question_content_option_shuaxin
				.setOnClickListener(itemClickListener);
		viewHolder.title_question_content_option_share
				.setOnClickListener(itemClickListener);
		viewHolder.title_question_content_option_expain
				.setOnClickListener(itemClickListener);
		viewHolder.playQuestionImageView.setOnClickListener(playClickListener);
		// Word selection in the question text is reported through the callback the caller
		// supplied.
		viewHolder.quesContenTextPage.setTextpageSelectTextCallBack(tpstCallBack);
		return convertView;
	}

	/**
	 * Must run after getView has put a new ViewHolder in the viewHolder field, because it fills
	 * that field. The blue text color set at the end is replaced straight away by getView's color
	 * reset, so new rows show the default color.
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
		viewHolder.playQuestionImageView = (ImageView) convertView
				.findViewById(R.id.title_question_content_sound_switch);
		viewHolder.quesContenTextPage = (TextPage) convertView
				.findViewById(R.id.title_question_title);
		viewHolder.answerSelectTextPage = (LinearLayout) convertView
				.findViewById(R.id.linearlayout_answer_option_1);
		viewHolder.quesImageImageView = (ImageView) convertView
				.findViewById(R.id.title_question_content_image);
		viewHolder.relativeLayout = (RelativeLayout) convertView
				.findViewById(R.id.title_question_content_relativelayout);
		viewHolder.title_question_content_option_answer = (Button) convertView
				.findViewById(R.id.title_question_content_option_answer);
		viewHolder.title_question_content_option_expain = (Button) convertView
				.findViewById(R.id.title_question_content_option_expain);
		viewHolder.title_question_content_option_vipinfo = (Button) convertView
				.findViewById(R.id.title_question_content_option_vipinfo);
		viewHolder.title_question_content_option_shuaxin = (Button) convertView
				.findViewById(R.id.title_question_content_option_shuaxin);
		viewHolder.title_question_content_option_share = (Button) convertView
				.findViewById(R.id.title_question_content_option_share);

		// 名师答疑
		viewHolder.title_question_content_option_kefu = (Button) convertView
				.findViewById(R.id.title_question_content_option_kefu);

		viewHolder.relativelayout_answer_and_expain = (RelativeLayout) convertView
				.findViewById(R.id.relativelayout_answer_and_expain);
		viewHolder.title_question_title_a = (TextPage) convertView.findViewById(R.id.title_question_title_a);
		viewHolder.title_question_title_b = (TextPage) convertView.findViewById(R.id.title_question_title_b);
		viewHolder.title_question_title_c = (TextPage) convertView.findViewById(R.id.title_question_title_c);
		viewHolder.title_question_title_d = (TextPage) convertView.findViewById(R.id.title_question_title_d);
		
		viewHolder.linearlayout_answer_option_2 = (LinearLayout) convertView.findViewById(R.id.linearlayout_answer_option_2);
		viewHolder.linearlayout_answer_option_3 = (LinearLayout) convertView.findViewById(R.id.linearlayout_answer_option_3);
		// 答案与解析
		viewHolder.textview_answer_option_3_expain = (TextView) convertView.findViewById(R.id.textview_answer_option_3_expain);
		viewHolder.textview_answer_option_3_answer = (TextView) convertView.findViewById(R.id.textview_answer_option_3_answer);

		
		viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);
	}

	/**
	 * 点击问题选项设置答案点击的view
	 */
	public void setAnswerView(int rightAnswer) {
		// Acts on the viewHolder field, that is, the last bound row. A rightAnswer of 0 to 3 marks
		// A to D red on gray; any other value only resets the four buttons. In every case the
		// action panel is revealed.
		viewHolder.aButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.bButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.cButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.dButton.setTextColor(Color.rgb(102, 166, 232));
		viewHolder.aButton.setBackgroundColor(Color.WHITE);
		viewHolder.bButton.setBackgroundColor(Color.WHITE);
		viewHolder.cButton.setBackgroundColor(Color.WHITE);
		viewHolder.dButton.setBackgroundColor(Color.WHITE);
		if (rightAnswer == 0) {
			viewHolder.aButton.setTextColor(Color.RED);
			viewHolder.aButton.setBackgroundColor(Color.GRAY);
		}

		if (rightAnswer == 1) {
			viewHolder.bButton.setTextColor(Color.RED);
			viewHolder.bButton.setBackgroundColor(Color.GRAY);
		}
		if (rightAnswer == 2) {
			viewHolder.cButton.setTextColor(Color.RED);
			viewHolder.cButton.setBackgroundColor(Color.GRAY);
		}
		if (rightAnswer == 3) {
			viewHolder.dButton.setTextColor(Color.RED);
			viewHolder.dButton.setBackgroundColor(Color.GRAY);
		}
		viewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置view的初始状态
	 */
	public void setView(AnswerTwo answerTwo, DoQuestionCond doQuestionCond, int pos) {
		String quesID = answerTwo.QuesText;
		if (isSectionD) {
			quesID = answerTwo.QuesText;
		}
		// Logs the question text at error level, using the same text as the tag.
		Log.e(quesID, answerTwo.QuesText);
		// Each button up to AnswerNum is made visible and given a background from its click state:
		// 0 normal, 1 correct, 2 wrong, while other values leave the background as it is. With
		// AnswerNum 2, for example, only A and B are touched, and C and D keep the visibility they
		// had before.
		if (answerTwo.AnswerNum >= 1) {
			viewHolder.aButton.setVisibility(View.VISIBLE);
			if (doQuestionCond.clcikState[0] == 0) {
				// 正常背景图
				viewHolder.aButton
						.setBackgroundResource(R.drawable.button_answer);
			} else if (doQuestionCond.clcikState[0] == 1) {
				// 正确绿色背景图
				viewHolder.aButton
						.setBackgroundResource(R.drawable.button_answer_right);
			} else if (doQuestionCond.clcikState[0] == 2) {
				// 错误红色背景图
				viewHolder.aButton
						.setBackgroundResource(R.drawable.button_answer_wrong);
			}
		}

		if (answerTwo.AnswerNum >= 2) {
			viewHolder.bButton.setVisibility(View.VISIBLE);
			if (doQuestionCond.clcikState[1] == 0) {
				// 正常背景图
				viewHolder.bButton
						.setBackgroundResource(R.drawable.button_answer);
			} else if (doQuestionCond.clcikState[1] == 1) {
				// 正确绿色背景图
				viewHolder.bButton
						.setBackgroundResource(R.drawable.button_answer_right);
			} else if (doQuestionCond.clcikState[1] == 2) {
				// 错误红色背景图
				viewHolder.bButton
						.setBackgroundResource(R.drawable.button_answer_wrong);
			}
		}

		if (answerTwo.AnswerNum >= 3) {
			viewHolder.cButton.setVisibility(View.VISIBLE);
			if (doQuestionCond.clcikState[2] == 0) {
				// 正常背景图
				viewHolder.cButton
						.setBackgroundResource(R.drawable.button_answer);
			} else if (doQuestionCond.clcikState[2] == 1) {
				// 正确绿色背景图
				viewHolder.cButton
						.setBackgroundResource(R.drawable.button_answer_right);
			} else if (doQuestionCond.clcikState[2] == 2) {
				// 错误红色背景图
				viewHolder.cButton
						.setBackgroundResource(R.drawable.button_answer_wrong);
			}
		}

		if (answerTwo.AnswerNum >= 4) {
			viewHolder.dButton.setVisibility(View.VISIBLE);
			if (doQuestionCond.clcikState[3] == 0) {
				// 正常背景图
				viewHolder.dButton
						.setBackgroundResource(R.drawable.button_answer);
			} else if (doQuestionCond.clcikState[3] == 1) {
				// 正确绿色背景图
				viewHolder.dButton
						.setBackgroundResource(R.drawable.button_answer_right);
			} else if (doQuestionCond.clcikState[3] == 2) {
				// 错误红色背景图
				viewHolder.dButton
						.setBackgroundResource(R.drawable.button_answer_wrong);
			}
		}

		// Section D 题目隐藏选项按钮
		if (isSectionD) {
			// These lines come after the AnswerNum checks, so in section D they win over them and
			// all four buttons end up hidden.
			viewHolder.aButton.setVisibility(View.GONE);
			viewHolder.bButton.setVisibility(View.GONE);
			viewHolder.cButton.setVisibility(View.GONE);
			viewHolder.dButton.setVisibility(View.GONE);
		}

		// 把所有选项和题目都添加进去
		getNormalAnswerString(answerTwo.AnswerText);
		// Carriage returns are stripped so CRLF line endings do not show up in the question text.
		quesID = quesID.replace("\r", "");
		viewHolder.quesContenTextPage.setText(quesID);
	}

	/**
	 * 设置问题选项形式
	 * 
	 * @param normalAnswerString
	 */
	public void getNormalAnswerString(String normalAnswerString) {

		// Options are separated by "++". Segments 0 to 3 fill A to D after trimming and removing
		// the ［X］ label. The D segment is cut at 词汇过关, so anything after that word is dropped. For
		// example, "［A］cat ++［B］dog" gives A "cat" and B "dog", and clears C and D. Segments beyond
		// the fourth are not shown. An empty string yields one empty segment, which clears A. The
		// trim happens before the label is removed, so a space directly after a label stays.
		String[] temp = normalAnswerString.split("\\+\\+");
		if (temp.length >= 1) {
			String trim = temp[0].trim();
			trim = trim.trim();
			viewHolder.title_question_title_a.setText((trim).replace("［A］", ""));
			viewHolder.title_question_title_a.setTextpageSelectTextCallBack(tpstCallBack);
		}
		if (temp.length >= 2) {
			String trim = temp[1].trim();
			viewHolder.title_question_title_b.setText((trim).replace("［B］", ""));
			viewHolder.title_question_title_b.setTextpageSelectTextCallBack(tpstCallBack);
		}
		if (temp.length >= 3) {
			String trim = temp[2].trim();
			viewHolder.title_question_title_c.setText((trim).replace("［C］", ""));
			viewHolder.title_question_title_c.setTextpageSelectTextCallBack(tpstCallBack);
		} else {
			viewHolder.title_question_title_c.setText("");
		}
		if (temp.length >= 4) {
			String trim = temp[3].split("词汇过关")[0].trim();
			viewHolder.title_question_title_d.setText((trim).replace("［D］", ""));
			viewHolder.title_question_title_d.setTextpageSelectTextCallBack(tpstCallBack);
		} else {
			viewHolder.title_question_title_d.setText("");
		}
		if (temp.length >= 5) {
			String trim = temp[4];
		}
		if (temp.length >= 6) {
			String trim = temp[5];
		}
		if (temp.length >= 7) {
			String trim = temp[6];
		}
		if (temp.length >= 8) {
			String trim = temp[7];
		}
		return;
	}

	/**
	 * 添加单个试题问题项形式
	 * 
	 * @param text
	 */
	public void addText(String text) {
		// Appends a new gray TextPage to the options container of the row currently held in
		// viewHolder; each call adds one more child, with word selection wired to the caller's
		// callback.
		TextPage textPage = new TextPage(mContext);
		textPage.setText(text);
		textPage.setTextSize(17);
		textPage.setPadding(0, 2, 0, 2);
		textPage.setTextColor(Color.GRAY);
		textPage.setBackgroundColor(mContext.getResources().getColor(
				R.color.transparent));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = 2;
		textPage.setLayoutParams(layoutParams);
		textPage.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.answerSelectTextPage.addView(textPage);
	}

	/**
	 * 添加单个试题答案和问题项形式
	 * 
	 * @param text
	 */
	public void addExpainText(String text) {
		// Same construction as addText, but the new TextPage is appended to the answer and
		// explanation container of the row held in viewHolder.
		TextPage textPage = new TextPage(mContext);
		textPage.setText(text);
		textPage.setTextSize(17);
		textPage.setPadding(0, 2, 0, 2);
		textPage.setTextColor(Color.GRAY);
		textPage.setBackgroundColor(mContext.getResources().getColor(
				R.color.transparent));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = 2;
		textPage.setLayoutParams(layoutParams);
		textPage.setTextpageSelectTextCallBack(tpstCallBack);
		viewHolder.linearlayout_answer_option_3.addView(textPage);
	}

	/**
	 * Caches one inflated row's views so that recycled rows skip findViewById; one holder exists
	 * per inflated row, stored as the row's tag.
	 */
	class ViewHolder {
		public ImageView quesImageImageView;
		public ImageView playQuestionImageView;
		public Button aButton;
		public Button bButton;
		public Button cButton;
		public Button dButton;
		public TextPage quesContenTextPage;
		public LinearLayout answerSelectTextPage;
		public RelativeLayout relativeLayout;
		public Button title_question_content_option_answer;
		public Button title_question_content_option_expain;
		public Button title_question_content_option_vipinfo;
		public Button title_question_content_option_shuaxin;
		public Button title_question_content_option_share;
		public RelativeLayout relativelayout_answer_and_expain;
		public Button title_question_content_option_kefu;
		public TextPage title_question_title_a;
		public TextPage title_question_title_b;
		public TextPage title_question_title_c;
		public TextPage title_question_title_d;
		public LinearLayout linearlayout_answer_option_2;
		public LinearLayout linearlayout_answer_option_3;
		public TextView textview_answer_option_3_expain;
		public TextView textview_answer_option_3_answer;
	}

	/**
	 * Per-question state kept outside the views so it is not lost when rows are recycled.
	 * clcikState has eight slots, though setView reads only the first four.
	 */
	class DoQuestionCond {
		// 本题用户回答对的次数
		int rightNum = 0;
		// 本题用户回答错的次数
		int wrongNum = 0;
		// 本题的答案个数
		int answerNum = 0;
		// true 回答正确 false 回答错误
		boolean result = false;
		// 0,1,2表示正常黑色状态，已正确答案状态，红色错误状态 做成数组，对应每个选项的点击状态
		int clcikState[] = new int[8];
	}

	/**
	 * 返回选题正确的数目
	 * 
	 * @return
	 */
	public int getRightNum() {
		// Counts the questions whose result flag is true; iniQuestonCondList sets every flag back
		// to false.
		int rightNum = 0;
		for (int i = 0; i < questionCondsList.size(); i++) {
			if (questionCondsList.get(i).result == true) {
				rightNum++;
			}
		}
		return rightNum;

	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilding before calling super keeps questionCondsList matching the new answerList when
		// rows are redrawn. As a side effect, every call clears all per-question state, even when
		// only the display changed.
		iniQuestonCondList();
		super.notifyDataSetChanged();
	}

	private void toClassDetils(int position) {
		// When the hosting context is a ListeningQuestionDetail, it is told first through
		// ViewToActivity.
		if(mContext instanceof ListeningQuestionDetail){
			((ListeningQuestionDetail)mContext).ViewToActivity();
		}
		String url = ConfigManager.Instance(mContext).loadString("adChickPicUrl"); // 广告点击的连接
		String adTitle = ConfigManager.Instance(mContext).loadString("adTitle");
		// A URL containing "classid" opens the course detail, but only when course data is already
		// loaded; otherwise nothing opens. Any other URL longer than five characters opens in
		// AllAppActivity with the ad title. loadString must not return null here, or contains
		// throws.
		if (url.contains("classid")) {
			if (DataManager.Instance().myclassInfoResponse != null) {

				// 打开课程详情
				Intent intent = new Intent(mContext, CourseDetailActivity.class);
				// NEW_TASK lets the start succeed even when mContext is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				UserCountInfo mUserCountInfo = new UserCountInfo();
				mUserCountInfo.from_page_code = "" + DataManager.Instance().PageAdapter;
				mUserCountInfo.from_page_name = "" + DataManager.Instance().PageAdapterName;
				// Unlike the click logs, this position code has only one part after the question
				// index: Button_<page>_<position>_0.
				mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().PageAdapter + "_" + position + "_0";
				mUserCountInfo.from_position_name = "" + ConfigManager.Instance(mContext).loadString("classdes");
				intent.putExtra(UserCountInfo.TYPE_USER, mUserCountInfo);

				intent.putExtra("cetLevelInfo",
						DataManager.Instance().myclassInfoResponse);
				intent.putExtra("from_page_code", "SubtitleSynView(官方课程)");
				intent.putExtra("from_position_code", "List:2");
				mContext.startActivity(intent);
			}
		} else {
			if (url.length() > 5) {
				Intent intent = new Intent(mContext, AllAppActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", adTitle);
				if (!url.equals(""))
					mContext.startActivity(intent);
			}
		}
	}

	// 截图方法
	private void getScreenHot(View v, String filePath) {
		try {
			// Uses the view's current size. Zero width or height makes createBitmap throw, and the
			// outer catch only prints that, so no file is written.
			int w = v.getWidth();
			int h = v.getHeight();
			Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas();
			c.setBitmap(bmp);
			v.draw(c);
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(filePath);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			} catch (FileNotFoundException e) {
				// Turns the checked exception into a runtime one, which the outer catch then
				// prints.
				throw new InvalidParameterException();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void GetVipInfo() {

		// Looks up membership by the stored phone number. The response comes back through the
		// network callback and is passed on to handler as a message number.
		VipInfoRequest request = new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone"));
		ClientSession.Instace().asynGetResponse(request, new IResponseReceiver() {

			@Override
			public void onResponse(BaseHttpResponse response,
					BaseHttpRequest request, int rspCookie) {
				VipInfoResponse vipresponse = (VipInfoResponse) response;
				// A result of "200" means success; any other result, and any network error, sends
				// message 2.
				if (vipresponse.result.equals("200")) {
					Date date = new Date();
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					try {
						// end_time parses to midnight at the start of that day, so once a day
						// begins, its own date already counts as expired. For example, an end_time
						// equal to today's date gives an end earlier than now, which sets the flag
						// to 0.
						Date end = dateFormat.parse(vipresponse.vi.end_time);
						// vi is replaced only after a successful parse. On a ParseException, the
						// flags, the stored end time and vi all stay unchanged, and no message is
						// sent.
						vi = vipresponse.vi;
						if ((end.getTime()) >= date.getTime()) {
							SettingConfig.Instance(mContext).setVip(1);
							SPUtils.setIsVipe("is_vip", true);
							// Only the active case stores the end time; an expired result keeps
							// whatever value was stored earlier.
							ConfigManager.Instance(mContext).putString("endtime",vipresponse.vi.end_time);
							handler.sendEmptyMessage(0);
						} else {
							SettingConfig.Instance(mContext).setVip(0);
							SPUtils.setIsVipe("is_vip", false);
							handler.sendEmptyMessage(1);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else if (vipresponse.result.equals("400")) {
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		}, null, new INetStateReceiver() {

			@Override
			public void onStartConnect(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onConnected(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onStartSend(BaseHttpRequest request, int rspCookie,
					int totalLen) {

			}

			@Override
			public void onSend(BaseHttpRequest request, int rspCookie, int len) {

			}

			@Override
			public void onSendFinish(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onStartRecv(BaseHttpRequest request, int rspCookie,
					int totalLength) {

			}

			@Override
			public void onRecv(BaseHttpRequest request, int rspCookie, int len) {

			}

			@Override
			public void onRecvFinish(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onNetError(BaseHttpRequest request, int rspCookie,
					ErrorResponse errRspInfo) {
				// A network failure reports the same message as a failed result code.
				handler.sendEmptyMessage(2);
			}

			@Override
			public void onCancel(BaseHttpRequest request, int rspCookie) {

			}
		});
	}

	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs the adapter, and that thread must have one. Messages sent from the network
	 * callback are therefore handled on that thread, where the toasts and dialog can be shown.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				// Message 0 means active member, 1 means expired (the membership dialog is also
				// shown), and 2 means the request failed.
				case 0:
					CustomToast.showToast(mContext,"尊敬VIP会员，您可以享受我们的最优质的服务!", 1000);
					break;
				case 1:
					CustomToast.showToast(mContext,"您当前不是VIP会员,快快加入我们的会员计划吧!", 1000);
					DialogThridUtils.showVipWindowDialog("TitleBase","听力真题详情",mContext,true,true);
					break;
				case 2:
					CustomToast.showToast(mContext, "网络异常", 1000);
					break;
			}
			

		}

	};

}
