/*
 * Adapter that shows one listening question per list row, taken from answerList, and handles the
 * controls on each row. getView recycles rows through a ViewHolder, resets their colours and
 * visibility, wires the shared click listeners and then calls setView to fill in the text. Each
 * row can highlight a chosen option, show the answer or the explanation (the explanation needs a
 * login), play the question's audio, share a screenshot through ShareSDK, or report an error as an
 * analytics event. questionCondsList holds per-question state by the same index as answerList and
 * is rebuilt in the constructor and in notifyDataSetChanged. The viewHolder field always points at
 * the row bound most recently, and setView, getNormalAnswerString, setAnswerView, addText and
 * addExpainText write to that row.
 */
package com.telnonix.english.cet6.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.text.Html;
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

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.entity.AnswerAB;
import com.telnonix.english.cet6.entity.StudyRecordInfo;
import com.telnonix.english.cet6.entity.TestRecord;
import com.telnonix.english.cet6.listener.OnPlayStateChangedListener;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.GetDeviceInfo;
import com.telnonix.english.cet6.util.Player;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.telnonix.english.cet6.widget.subtitle.TextPageSelectTextCallBack;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves AnswerAB items to a list view. It also prepares a TestRecord stamped with a start time,
 * the lesson id and the user id when it is built.
 */
public class TitleQuestionAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Filled in by the caller and read only by the share text. The local variable of the same name
     * in setView does not change it.
     */
    public String title;
    private Context mContext;
    private GetDeviceInfo getDeviceInfo;
    private ZDBHelper zHelper;
    public ArrayList<AnswerAB> answerList;
    /**
     * Holder of the row most recently created or recycled in getView. Helper methods that use this
     * field act on that row only, so call them while it is still the current one.
     */
    private ViewHolder viewHolder;
    /**
     * Per-question state with the same indexes as answerList. It must be at least as long as
     * answerList, or questionCondsList.get(position) in getView throws.
     */
    private ArrayList<DoQuestionCond> questionCondsList;
    public String beginTime = "";
    /**
     * One player shared by all rows. Starting audio on any row stops the clip that was playing
     * before.
     */
    private Player player;
    /**
     * Record of this test session. The constructor fills BeginTime, LessonId and uid.
     */
    private TestRecord testRecord;
    private ArrayList<TestRecord> testRecordList;

    private String titlepath = "";
    private String packNameString;
    /**
     * When true, setView shows the bare question text without its number and hides option buttons
     * A to D.
     */
    private boolean isSectionD = false;

    private TextPageSelectTextCallBack tpstCallBack;


    /**
     * studyRecordInfo must not be null because its LessonId is read at once. answerList must be
     * set before iniQuestonCondList runs, which is why it is assigned first. packName "D" hides
     * the first option row and the play icon in each row.
     */
    public TitleQuestionAdapter(Context c, ArrayList<AnswerAB> answerList, String packName, TextPageSelectTextCallBack tpstCallBack, StudyRecordInfo studyRecordInfo, String titlepath, boolean isSectionD) {
        this.mContext = c;
        this.titlepath = titlepath;
        this.answerList = answerList;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.questionCondsList = new ArrayList<DoQuestionCond>();
        this.getDeviceInfo = new GetDeviceInfo(mContext);
        this.testRecordList = new ArrayList<TestRecord>();
        this.testRecord = new TestRecord();
        this.isSectionD = isSectionD;
        if (!beginTime.equals("")) {
            this.testRecord.BeginTime = beginTime;
        } else {
            this.testRecord.BeginTime = getDeviceInfo.getCurrentTime();
        }

        // The lesson id comes from the study record passed in, not from answerList.
        String currentLessonId = studyRecordInfo.LessonId;
        String uid = "0";
        this.testRecord.LessonId = currentLessonId;
        // A logged-in user's id is stored. Otherwise the record uses "0" for an anonymous user.
        if (AccountManager.Instace(mContext).checkUserLogin()) {
            uid = AccountManager.Instace(mContext).userId;
        } else {
            uid = "0";
        }
        this.testRecord.uid = uid;
        this.zHelper = new ZDBHelper(mContext);
        // Builds questionCondsList from answerList, which was assigned earlier in this
        // constructor.
        iniQuestonCondList();
        packNameString = packName;
        this.tpstCallBack = tpstCallBack;
    }

    /**
     * Rebuilds the per-question state so it has one entry for each answer, in the same order. Each
     * entry gets cleared click states and an answer count taken from the Answer string. A null
     * Answer throws a NullPointerException here.
     */
    public void iniQuestonCondList() {
        questionCondsList.clear();
        for (int i = 0; i < answerList.size(); i++) {
            DoQuestionCond doQuestionCond = new DoQuestionCond();
            for (int j = 0; j < 8; j++) {
                doQuestionCond.clcikState[j] = 0;
            }
            // Answers with several parts are joined by '+'
            String queryString = answerList.get(i).Answer;
            // The count starts at 1 and adds one for each '+'. The j++ skips the character right
            // after a '+'. For "A+B+C": the '+' at index 1 gives 2, j moves on to 3, the '+' at
            // index 3 gives 3. An empty string leaves the count at 1.
            int answerNum = 1;
            for (int j = 0; j < queryString.length(); j++) {
                if (queryString.charAt(j) == '+') {
                    answerNum++;
                    j++;
                }
            }
            doQuestionCond.answerNum = answerNum;
            // The list was cleared and i rises by one each time, so add(i, ...) always appends at
            // the end.
            questionCondsList.add(i, doQuestionCond);
        }
    }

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
     * Inflates a row or reuses convertView, then wires the listeners and fills the row through
     * setView. Listeners are set again each time a row is bound, so a recycled row drops the
     * closures that held the question it showed before.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A new row needs a fresh holder in the field before findView runs, because findView
        // writes its lookups into viewHolder.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.title_question_content2, null);


            viewHolder = new ViewHolder();
            findView(view);
            view.setTag(viewHolder);
        } else {
            // A recycled row may still show another question's highlight, answer line or
            // explanation. Those are reset here to the same default look that findView gives a new
            // row.
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
            viewHolder.aButton.setTextColor(Color.rgb(56, 160, 95));
            viewHolder.bButton.setTextColor(Color.rgb(56, 160, 95));
            viewHolder.cButton.setTextColor(Color.rgb(56, 160, 95));
            viewHolder.dButton.setTextColor(Color.rgb(56, 160, 95));
            viewHolder.aButton.setBackgroundColor(Color.WHITE);
            viewHolder.bButton.setBackgroundColor(Color.WHITE);
            viewHolder.cButton.setBackgroundColor(Color.WHITE);
            viewHolder.dButton.setBackgroundColor(Color.WHITE);
            // Pack "D" rows never show the first option layout or the play icon, both for new rows
            // (in findView) and for recycled ones.
            if (!packNameString.equals("D")) {
                viewHolder.linearlayout_answer_option_1.setVisibility(View.VISIBLE);
                viewHolder.playQuestionImageView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.linearlayout_answer_option_1.setVisibility(View.GONE);
                viewHolder.playQuestionImageView.setVisibility(View.GONE);
            }
            viewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
            viewHolder.textview_answer_option_3_answer.setText("");
            viewHolder.textview_answer_option_3_expain.setText("");
        }
        final int curPosition = position;
        final AnswerAB curAnswer = answerList.get(position);
        // These finals tie each listener to its own row and question. The viewHolder field moves
        // on as other rows are bound, so the listeners must not read it.
        final ViewHolder curViewHolder = viewHolder;
        final DoQuestionCond curQuestionCond = questionCondsList.get(position);

        // One listener serves every button in the row and chooses what to do by the clicked view's
        // id.
        View.OnClickListener answerButtonOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Cases A to D each reset all four buttons to green on white. They then mark
                    // the clicked one red on grey and show linearlayout_answer_option_2. The
                    // choice is kept only in the row's views.
                    case R.id.title_question_content_option_A:
                        curViewHolder.aButton.setTextColor(Color.rgb(56, 160, 95));
                        curViewHolder.bButton.setTextColor(Color.rgb(56, 160, 95));
                        curViewHolder.cButton.setTextColor(Color.rgb(56, 160, 95));
                        curViewHolder.dButton.setTextColor(Color.rgb(56, 160, 95));
                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.aButton.setTextColor(Color.RED);
                        curViewHolder.aButton.setBackgroundColor(Color.GRAY);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        break;
                    case R.id.title_question_content_option_B:
                        curViewHolder.aButton.setTextColor(Color.rgb(56, 160, 95));
                        curViewHolder.bButton.setTextColor(Color.rgb(56, 160, 95));
                        curViewHolder.cButton.setTextColor(Color.rgb(56, 160, 95));
                        curViewHolder.dButton.setTextColor(Color.rgb(56, 160, 95));
                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setTextColor(Color.RED);
                        curViewHolder.bButton.setBackgroundColor(Color.GRAY);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        break;
                    case R.id.title_question_content_option_C:
                        curViewHolder.aButton.setTextColor(Color.rgb(56, 160, 95));
                        curViewHolder.bButton.setTextColor(Color.rgb(56, 160, 95));
                        curViewHolder.cButton.setTextColor(Color.rgb(56, 160, 95));
                        curViewHolder.dButton.setTextColor(Color.rgb(56, 160, 95));
                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setTextColor(Color.RED);
                        curViewHolder.cButton.setBackgroundColor(Color.GRAY);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        break;
                    case R.id.title_question_content_option_D:
                        curViewHolder.aButton.setTextColor(Color.rgb(56, 160, 95));
                        curViewHolder.bButton.setTextColor(Color.rgb(56, 160, 95));
                        curViewHolder.cButton.setTextColor(Color.rgb(56, 160, 95));
                        curViewHolder.dButton.setTextColor(Color.rgb(56, 160, 95));
                        curViewHolder.aButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.bButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.cButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setBackgroundColor(Color.WHITE);
                        curViewHolder.dButton.setTextColor(Color.RED);
                        curViewHolder.dButton.setBackgroundColor(Color.GRAY);
                        curViewHolder.linearlayout_answer_option_2.setVisibility(View.VISIBLE);
                        break;
                    // Logged-in users get HTML built from the correct answer. For each explanation
                    // whose Number matches the question, it adds translation, knowledge-point and
                    // keyword sections, so two entries with the same Number add two sets of
                    // sections. Users who are not logged in are sent to the login flow.
                    case R.id.title_question_content_option_expain:
                        if (AccountManager.Instace(mContext).checkUserLogin()) {
                            String questionhaveExplain = "<font color=\"red\">正确答案：</font>" + curAnswer.Answer;
                            for (int i = 0; i < DataManager.Instance().explains.size(); i++) {
                                if (DataManager.Instance().explains.get(i).Number == curAnswer.Number) {
                                    questionhaveExplain = questionhaveExplain +
                                            "<br><br>" + "<font color=\"red\">翻译：</font>" +
                                            DataManager.Instance().explains.get(i).Explain + "<br><br>" +
                                            "<font color=\"red\">知识点：</font>" +
                                            DataManager.Instance().explains.get(i).Knowledge + "<br><br>" +
                                            "<font color=\"red\">关键词：</font>" +
                                            DataManager.Instance().explains.get(i).Keys + "<br>";
                                }
                            }
                            curViewHolder.textview_answer_option_3_expain.setText(Html.fromHtml(questionhaveExplain));
                            // This toggle is applied first. The toggle below then sets the panel's
                            // final visibility.
                            if (curViewHolder.linearlayout_answer_option_3.getVisibility() == View.GONE) {
                                curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
                            } else {
                                curViewHolder.linearlayout_answer_option_3.setVisibility(View.GONE);
                            }
                        } else {
                            AccountManager.Instace(mContext).Login(mContext);
                        }
                        // This block runs whether or not the user is logged in. Starting from a
                        // reset row, the first click leaves the answer line and the panel visible,
                        // and the next click hides both. A user who is not logged in therefore
                        // still toggles the panel, but no explanation text has been set.
                        if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
                            curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);

                        } else {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                            curViewHolder.linearlayout_answer_option_3.setVisibility(View.GONE);
                        }
                        break;
                    // Sets the answer text, then toggles the answer line. The VISIBLE set just
                    // below is always overridden: the first click shows the answer line and hides
                    // linearlayout_answer_option_3, and the second click hides both.
                    case R.id.title_question_content_option_answer:
                        curViewHolder.linearlayout_answer_option_3.setVisibility(View.VISIBLE);
                        String questionContainAnswer = "<font color=\"red\">正确答案：</font>" + curAnswer.Answer;
                        curViewHolder.textview_answer_option_3_answer.setText(Html.fromHtml(questionContainAnswer));
                        if (curViewHolder.textview_answer_option_3_answer.getVisibility() == View.GONE) {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.VISIBLE);
                            curViewHolder.linearlayout_answer_option_3.setVisibility(View.GONE);
                        } else {
                            curViewHolder.textview_answer_option_3_answer.setVisibility(View.GONE);
                            curViewHolder.linearlayout_answer_option_3.setVisibility(View.GONE);
                        }
                        break;
                    // Saves a screenshot of this row as a PNG, then opens the ShareSDK share
                    // dialog with text, links and that image path.
                    case R.id.title_question_content_option_share: {
                        String rootPath;
                        File knappFile;
                        File cet6File;
                        File audioFile;
                        // Writes under external storage when it is mounted, otherwise under the
                        // system data directory. The same three-level folder chain is made in
                        // either case.
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            File sdDir = null;
                            sdDir = Environment.getExternalStorageDirectory();
                            rootPath = sdDir.toString() + "/knapp";
                            knappFile = new File(rootPath);
                            if (!knappFile.exists()) {
                                // File.mkdir creates only one level, so each parent folder is made
                                // in turn before its child.
                                knappFile.mkdir();
                            }
                            rootPath = knappFile.toString() + "/cet6";
                            cet6File = new File(rootPath);
                            if (!cet6File.exists()) {
                                cet6File.mkdir();
                            }
                            rootPath += "/audio";
                            audioFile = new File(rootPath);
                            if (!audioFile.exists()) {
                                audioFile.mkdir();
                            }
                        } else {
                            File rootDir = Environment.getDataDirectory();
                            rootPath = rootDir.toString() + "/knapp";
                            knappFile = new File(rootPath);
                            if (!knappFile.exists()) {
                                knappFile.mkdir();
                            }
                            rootPath = knappFile.toString() + "/cet6";
                            cet6File = new File(rootPath);
                            if (!cet6File.exists()) {
                                cet6File.mkdir();
                            }
                            rootPath += "/audio";
                            audioFile = new File(rootPath);
                            if (!audioFile.exists()) {
                                audioFile.mkdir();
                            }
                        }
                        // Any older screenshot is deleted first, so a failed capture does not
                        // leave a previous image to be shared.
                        rootPath = rootPath + "/" + "test.png";
                        File file = new File(rootPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        // Screenshot of the clicked question, shared as image
                        getScreenHot(curViewHolder.relativeLayout, rootPath);
                        // The channel string resource picks the store link used in the share. A
                        // channel not matched below keeps the first link.
                        String channelName = mContext.getResources().getString(R.string.channel);
                        String shareUrl = "http://m.app.mi.com/detail/89160";
                        if(channelName.equals("qq")){
                            shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.telnonix.english.cet6";
                        } else if(channelName.equals("360")){
                            shareUrl = "http://m.app.so.com/detail/index?id=2630730";
                        } else if(channelName.equals("appchina")){
                            shareUrl = "http://m.appchina.com/app/com.telnonix.english.cet6";
                        }else if(channelName.equals("baidu")){
                            shareUrl = "http://m.baidu.com/app?action=content&ala=&docid=7661573";
                        }
                        String shareFirst = "我正在练习大学英语[六级听力]，大家一起来吧！";
                        // The share text uses the caller-set title field and this question's
                        // Number.
                        String shareSecond = "今天学习了" + title +"第"+curAnswer.Number + "题，[六级听力]应用使用很久了，我向大家推荐此应用！ "+ shareUrl;
                        ShareSDK.initSDK(mContext,"YOUR_SHARESDK_APP_KEY");
                        OnekeyShare oks = new OnekeyShare();
                        // Single sign-on is turned off during authorization. The same link is used
                        // as title URL, main URL and site URL, and the screenshot file is set as
                        // the local image.
                        oks.disableSSOWhenAuthorize();
                        oks.setTitle(shareFirst);
                        oks.setTitleUrl(shareUrl);
                        oks.setText(shareSecond);
                        oks.setImagePath(rootPath);
                        oks.setUrl(shareUrl);
                        oks.setComment(shareSecond);
                        oks.setSite(mContext.getString(R.string.app_name));
                        oks.setSiteUrl(shareUrl);
                        oks.setAddress("示例应用,示例平台");
                        oks.setImageUrl("http://b.hiphotos.bdimg.com/wisegame/pic/item/6c2442a7d933c8953892377cd41373f0830200cd.jpg");

                        oks.show(mContext);
                        break;
                    }
                    // Asks which kind of error the user saw. Answer errors and explanation errors
                    // are sent as analytics events named "answer" and "expain". Cancel only writes
                    // a log line.
                    case R.id.title_question_content_option_error: {

                        new AlertDialog.Builder(mContext)
                                .setTitle("温馨提示")
                                .setMessage("出现了下面哪种错误！")
                                .setPositiveButton("答案错误",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The event carries the question's TestTime and its
                                                // Number as strings, so the question can be
                                                // identified in reports.
                                                HashMap<String, String> answerError = new HashMap<String, String>();
                                                answerError.put("TestTime", curAnswer.TestTime);
                                                answerError.put("Number", curAnswer.Number + "");
                                                MobclickAgent.onEvent(mContext, "answer", answerError);
                                            }
                                        })
                                .setNeutralButton("解析错误", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        HashMap<String, String> explainError = new HashMap<String, String>();
                                        explainError.put("TestTime", curAnswer.TestTime);
                                        explainError.put("Number", curAnswer.Number + "");
                                        MobclickAgent.onEvent(mContext, "expain", explainError);
                                    }
                                })
                                .setNegativeButton("取消操作", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Log.i("alertdialog", " 取消操作！");
                                    }
                                }).show();

                        break;
                    }


                    default:
                        break;
                }
            }
        };
        // Plays this question's clip and animates the clicked icon while it plays.
        View.OnClickListener videoPlayOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                String rootPath = DataManager.Instance().pathRoot;
                String fileFitstPath = curAnswer.TestTime;
                // Builds the clip path as pathRoot/TestTime/Q<Number>.mp3. With TestTime "T1" and
                // Number 3 it becomes pathRoot + "/T1/Q3.mp3".
                String filepath = rootPath + "/" + fileFitstPath + "/Q" + curAnswer.Number + ".mp3";

                ((ImageView) (v)).setImageResource(R.drawable.button_play_animation);
                // The cast works only if button_play_animation is an animation-list drawable. The
                // icon is set first so getDrawable returns that animation.
                final AnimationDrawable curAnimationDrawable = (AnimationDrawable) ((ImageView) (v))
                        .getDrawable();

                // Playback events drive the icon. Success and resume start the animation, and
                // completion, failure, stop and pause stop it and put back the still ques_play3
                // image. Time updates are ignored.
                OnPlayStateChangedListener listener = new OnPlayStateChangedListener() {
                    @Override
                    public void playSuccess() {
                        curAnimationDrawable.start();
                    }

                    @Override
                    public void playCompletion() {
                        curAnimationDrawable.stop();
                        ((ImageView) (v))
                                .setImageResource(R.drawable.ques_play3);
                    }

                    @Override
                    public void playFaild() {
                        curAnimationDrawable.stop();
                        ((ImageView) (v))
                                .setImageResource(R.drawable.ques_play3);


                    }

                    @Override
                    public void playStop() {
                        curAnimationDrawable.stop();
                        ((ImageView) (v))
                                .setImageResource(R.drawable.ques_play3);

                    }

                    @Override
                    public void playResume() {
                        curAnimationDrawable.start();
                    }

                    @Override
                    public void setPlayTime(String currTime, String allTime) {

                    }

                    @Override
                    public void playPause() {
                        curAnimationDrawable.stop();
                        ((ImageView) (v))
                                .setImageResource(R.drawable.ques_play3);
                    }
                };
                // The shared player is stopped and replaced, so only one question's clip plays at
                // a time across the whole list.
                if (player != null) {
                    player.stop();
                }
                player = new Player(mContext, listener);
                player.playUrl(filepath);

            }
        };
        viewHolder.aButton.setOnClickListener(answerButtonOnClickListener);
        viewHolder.bButton.setOnClickListener(answerButtonOnClickListener);
        viewHolder.cButton.setOnClickListener(answerButtonOnClickListener);
        viewHolder.dButton.setOnClickListener(answerButtonOnClickListener);
        // Buttons E to H share this listener, but no switch case matches their ids, so clicks on
        // them fall to default and do nothing.
        viewHolder.eButton.setOnClickListener(answerButtonOnClickListener);
        viewHolder.fButton.setOnClickListener(answerButtonOnClickListener);
        viewHolder.gButton.setOnClickListener(answerButtonOnClickListener);
        viewHolder.hButton.setOnClickListener(answerButtonOnClickListener);
        viewHolder.title_question_content_option_answer.setOnClickListener(answerButtonOnClickListener);
        viewHolder.title_question_content_option_expain.setOnClickListener(answerButtonOnClickListener);
        viewHolder.title_question_content_option_expain.setOnClickListener(answerButtonOnClickListener);
        viewHolder.title_question_content_option_error.setOnClickListener(answerButtonOnClickListener);
        // The play icon uses its own listener, which captures this row's question and builds the
        // clip path from it.
        viewHolder.playQuestionImageView.setOnClickListener(videoPlayOnClickListener);

        // Text selection in the question text and in each option TextPage goes to the callback
        // given to the constructor.
        viewHolder.quesContenTextPage.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_content_option_share.setOnClickListener(answerButtonOnClickListener);
        viewHolder.title_question_title_a.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_b.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_c.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.title_question_title_d.setTextpageSelectTextCallBack(tpstCallBack);

        // setView writes to the viewHolder field, which at this point still refers to this row's
        // holder.
        setView(curAnswer, curQuestionCond, curPosition);
        return view;
    }


    /**
     * Caches the views of one row so a recycled row does not repeat findViewById. It is stored as
     * the row view's tag.
     */
    class ViewHolder {
        public Button aButton;
        public Button bButton;
        public Button cButton;
        public Button dButton;
        public Button eButton;
        public Button fButton;
        public Button gButton;
        public Button hButton;
        public LinearLayout answerSelectTextPage;
        public TextPage quesContenTextPage;
        public ImageView quesImageImageView;
        public ImageView playQuestionImageView;
        public Button title_question_content_option_answer;
        public Button title_question_content_option_expain;
        public Button title_question_content_option_share;
        public Button title_question_content_option_error;
        public RelativeLayout relativelayout_answer_and_expain;
        public RelativeLayout relativeLayout;
        public LinearLayout linearlayout_answer_option_1;
        public TextView textview_answer_option_3_expain;
        public TextView textview_answer_option_3_answer;
        public LinearLayout linearlayout_answer_option_2;
        public LinearLayout linearlayout_answer_option_3;
        public TextPage title_question_title_a;
        public TextPage title_question_title_b;
        public TextPage title_question_title_c;
        public TextPage title_question_title_d;

    }

    /**
     * Per-question state kept in questionCondsList. answerNum is the number of '+'-joined parts in
     * the answer. iniQuestonCondList sets answerNum and zeroes clcikState, and getRightNum counts
     * entries whose result is true.
     */
    class DoQuestionCond {
        int rightNum = 0;
        int wrongNum = 0;
        int answerNum = 0;
        boolean result = false;

        /**
         * One slot for each option button A to H. setView applies the button_answer background to
         * A to D only while their slots are 0.
         */
        int clcikState[] = new int[8];
    }



    /**
     * Looks up all of the row's views and stores them in the current viewHolder, then applies the
     * pack-dependent visibility and the default button colours. It must run after viewHolder has
     * been given a new holder.
     */
    public void findView(View view) {
        viewHolder.aButton = (Button) view
                .findViewById(R.id.title_question_content_option_A);
        viewHolder.bButton = (Button) view
                .findViewById(R.id.title_question_content_option_B);
        viewHolder.cButton = (Button) view
                .findViewById(R.id.title_question_content_option_C);
        viewHolder.dButton = (Button) view
                .findViewById(R.id.title_question_content_option_D);
        viewHolder.eButton = (Button) view
                .findViewById(R.id.title_question_content_option_E);
        viewHolder.fButton = (Button) view
                .findViewById(R.id.title_question_content_option_F);
        viewHolder.gButton = (Button) view
                .findViewById(R.id.title_question_content_option_G);
        viewHolder.hButton = (Button) view
                .findViewById(R.id.title_question_content_option_H);
        viewHolder.playQuestionImageView = (ImageView) view
                .findViewById(R.id.title_question_content_sound_switch);
        viewHolder.quesContenTextPage = (TextPage) view
                .findViewById(R.id.title_question_title);
        viewHolder.answerSelectTextPage = (LinearLayout) view
                .findViewById(R.id.title_question_content_option);
        viewHolder.quesImageImageView = (ImageView) view
                .findViewById(R.id.title_question_content_image);
        viewHolder.relativeLayout = (RelativeLayout) view.findViewById(R.id.title_question_content_relativelayout);
        viewHolder.title_question_content_option_answer = (Button) view.findViewById(R.id.title_question_content_option_answer);
        viewHolder.title_question_content_option_expain = (Button) view.findViewById(R.id.title_question_content_option_expain);
        viewHolder.relativelayout_answer_and_expain = (RelativeLayout) view.findViewById(R.id.relativelayout_answer_and_expain);
        viewHolder.title_question_content_option_error = (Button) view.findViewById(R.id.title_question_content_option_error);
        viewHolder.linearlayout_answer_option_2 = (LinearLayout) view.findViewById(R.id.linearlayout_answer_option_2);
        viewHolder.title_question_content_option_share = (Button) view.findViewById(R.id.title_question_content_option_share);

        viewHolder.title_question_title_a = (TextPage) view.findViewById(R.id.title_question_title_a);
        viewHolder.title_question_title_b = (TextPage) view.findViewById(R.id.title_question_title_b);
        viewHolder.title_question_title_c = (TextPage) view.findViewById(R.id.title_question_title_c);
        viewHolder.title_question_title_d = (TextPage) view.findViewById(R.id.title_question_title_d);
        viewHolder.linearlayout_answer_option_1 = (LinearLayout) view.findViewById(R.id.linearlayout_answer_option_1);
        // linearlayout_answer_option_1 and playQuestionImageView are both looked up above, so they
        // are ready before this check uses them.
        if (!packNameString.equals("D")) {
            viewHolder.linearlayout_answer_option_1.setVisibility(View.VISIBLE);
            viewHolder.playQuestionImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linearlayout_answer_option_1.setVisibility(View.GONE);
            viewHolder.playQuestionImageView.setVisibility(View.GONE);
        }
        viewHolder.linearlayout_answer_option_3 = (LinearLayout) view.findViewById(R.id.linearlayout_answer_option_3);
        viewHolder.textview_answer_option_3_expain = (TextView) view.findViewById(R.id.textview_answer_option_3_expain);
        viewHolder.textview_answer_option_3_answer = (TextView) view.findViewById(R.id.textview_answer_option_3_answer);



        // Default look for A to D is green text (56,160,95) on white. The click handlers and
        // setAnswerView reset to the same colours.
        viewHolder.aButton.setTextColor(Color.rgb(56, 160, 95));
        viewHolder.bButton.setTextColor(Color.rgb(56, 160, 95));
        viewHolder.cButton.setTextColor(Color.rgb(56, 160, 95));
        viewHolder.dButton.setTextColor(Color.rgb(56, 160, 95));
        viewHolder.aButton.setBackgroundColor(Color.WHITE);
        viewHolder.bButton.setBackgroundColor(Color.WHITE);
        viewHolder.cButton.setBackgroundColor(Color.WHITE);
        viewHolder.dButton.setBackgroundColor(Color.WHITE);
    }

    /**
     * Highlights option index 0 to 3 (A to D) in the current viewHolder's row. Any other index,
     * such as -1 or 4, only resets all four buttons. In both cases the option_2 layout is shown.
     */
    public void setAnswerView(int index) {
        viewHolder.aButton.setTextColor(Color.rgb(56, 160, 95));
        viewHolder.bButton.setTextColor(Color.rgb(56, 160, 95));
        viewHolder.cButton.setTextColor(Color.rgb(56, 160, 95));
        viewHolder.dButton.setTextColor(Color.rgb(56, 160, 95));
        viewHolder.aButton.setBackgroundColor(Color.WHITE);
        viewHolder.bButton.setBackgroundColor(Color.WHITE);
        viewHolder.cButton.setBackgroundColor(Color.WHITE);
        viewHolder.dButton.setBackgroundColor(Color.WHITE);
        // The checks are separate ifs, but at most one can match a given index.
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
     * Fills in the current viewHolder's row. The first parameter is a single AnswerAB despite its
     * name. The local title here hides the field of the same name, so the share text does not
     * change.
     */
    public void setView(AnswerAB answerList,
                        DoQuestionCond curDoQuestionCond, int curPosition) {


        // Question 5 with text "Why?" shows as "5. Why?". Section D shows only "Why?".
        String title = answerList.Number + ". " + answerList.Question;
        if (isSectionD) {
            title = answerList.Question;
        }
        viewHolder.quesContenTextPage.setTextColor(Color.GRAY);
        // The question is shown when the setting allows it. Pack "D" always shows it whatever the
        // setting says.
        if (SettingConfig.Instance(mContext).isQuestionOn() || packNameString.equals("D")) {
            // The question Number decides how many option buttons appear. Number 2 shows A and B,
            // and any Number of 4 or more shows all four.
            if (answerList.Number >= 1) {
                viewHolder.aButton.setVisibility(View.VISIBLE);
                if (curDoQuestionCond.clcikState[0] == 0) {
                    // The background resource replaces the white background colour set earlier in
                    // getView or findView.
                    viewHolder.aButton.setBackgroundResource(R.drawable.button_answer);
                }

            }
            if (answerList.Number >= 2) {
                viewHolder.bButton.setVisibility(View.VISIBLE);
                if (curDoQuestionCond.clcikState[1] == 0) {
                    viewHolder.bButton.setBackgroundResource(R.drawable.button_answer);
                }

            }
            if (answerList.Number >= 3) {
                viewHolder.cButton.setVisibility(View.VISIBLE);
                if (curDoQuestionCond.clcikState[2] == 0) {
                    viewHolder.cButton.setBackgroundResource(R.drawable.button_answer);
                }

            }
            if (answerList.Number >= 4) {
                viewHolder.dButton.setVisibility(View.VISIBLE);
                if (curDoQuestionCond.clcikState[3] == 0) {
                    viewHolder.dButton.setBackgroundResource(R.drawable.button_answer);
                }

            }
            // Section D then hides all four buttons again, whatever the checks above showed.
            if (isSectionD) {
                viewHolder.aButton.setVisibility(View.GONE);
                viewHolder.bButton.setVisibility(View.GONE);
                viewHolder.cButton.setVisibility(View.GONE);
                viewHolder.dButton.setVisibility(View.GONE);
            }
        } else {
            // When questions are hidden, only the number stays, followed by a notice to turn
            // question display on in settings. The option buttons' visibility is left as it was.
            String questionhiddenHead = answerList.Number + ". ";
            title = questionhiddenHead + "问题暂时被隐藏，请在设置里设置显示问题";
            viewHolder.quesContenTextPage.setTextColor(Color.GRAY);
        }
        // Option texts are filled whether the question is shown or hidden.
        getNormalAnswerString(answerList);
        viewHolder.quesContenTextPage.setText(title);



    }

    /**
     * Draws the view into a bitmap of its current size and writes it as a PNG to rootPath. A view
     * that has not been laid out has a width or height of 0, so createBitmap throws. The outer
     * catch prints that error, and no file is written.
     */
    private void getScreenHot(View v, String rootPath) {
        try {
            Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas();
            canvas.setBitmap(bmp);
            v.draw(canvas);
            try {
                FileOutputStream fos = new FileOutputStream(rootPath);
                // PNG is lossless, so the quality value 100 does not change the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (FileNotFoundException e) {
                // A file that cannot be opened becomes an InvalidParameterException, which the
                // outer catch also prints. The share then goes on with no image file at that path.
                throw new InvalidParameterException();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the four option texts into the current viewHolder's row. All four writes depend on
     * AnswerA being non-empty: if AnswerA is empty, none is written. A null AnswerA throws.
     */
    public void getNormalAnswerString(AnswerAB answerList) {
        if (!answerList.AnswerA.equals("")) {
            viewHolder.title_question_title_a.setText(answerList.AnswerA);
        }
        if (!answerList.AnswerA.equals("")) {
            viewHolder.title_question_title_b.setText(answerList.AnswerB);
        }
        if (!answerList.AnswerA.equals("")) {
            viewHolder.title_question_title_c.setText(answerList.AnswerC);
        }
        if (!answerList.AnswerA.equals("")) {
            viewHolder.title_question_title_d.setText(answerList.AnswerD);
        }


    }

    /**
     * Appends a gray 17-size TextPage, with 2 px vertical padding and a 2 px bottom margin, to the
     * option container of the current viewHolder's row. It uses the same selection callback as the
     * other text pages.
     */
    public void addText(String str) {
        TextPage textPage = new TextPage(mContext);
        textPage.setText(str);
        textPage.setTextSize(17);
        textPage.setPadding(0, 2, 0, 2);
        textPage.setTextColor(Color.GRAY);
        textPage.setBackgroundColor(android.R.color.transparent);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 2;
        textPage.setLayoutParams(params);
        textPage.setTextpageSelectTextCallBack(tpstCallBack);
        // The view is added to the row bound last, so this must be called before another row is
        // bound.
        viewHolder.answerSelectTextPage.addView(textPage);
    }

    /**
     * Same as addText, except that the text goes into the explanation panel
     * linearlayout_answer_option_3 of the current viewHolder's row.
     */
    public void addExpainText(String str) {
        TextPage textPage = new TextPage(mContext);
        textPage.setText(str);
        textPage.setTextSize(17);
        textPage.setPadding(0, 2, 0, 2);
        textPage.setTextColor(Color.GRAY);
        textPage.setBackgroundColor(android.R.color.transparent);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 2;
        textPage.setLayoutParams(params);
        textPage.setTextpageSelectTextCallBack(tpstCallBack);
        viewHolder.linearlayout_answer_option_3.addView(textPage);
    }


    /**
     * Counts questions whose result flag is true. An empty answer list gives 0.
     */
    public int getRightNum() {
        int curRightNum = 0;
        for (int i = 0; i < questionCondsList.size(); i++) {
            if (questionCondsList.get(i).result) {
                curRightNum++;
            }
        }
        return curRightNum;
    }

    /**
     * Rebuilding the state before super.notifyDataSetChanged keeps questionCondsList the same
     * length as a changed answerList before any getView call. It also resets every question's
     * state.
     */
    @Override
    public void notifyDataSetChanged() {
        iniQuestonCondList();
        super.notifyDataSetChanged();
    }
}
