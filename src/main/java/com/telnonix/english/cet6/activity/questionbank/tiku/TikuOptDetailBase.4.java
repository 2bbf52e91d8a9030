package com.telnonix.english.cet6.activity.questionbank.tiku;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.SPUtils;

/**
 * Question detail screen for one shared list of questions, held in
 * DataManager.Instance().KaoyanTestinfo. Every method reads and writes the entry at number, so
 * number must be a valid index whenever one of them runs.
 */
public class TikuOptDetailBase extends BasisActivity {

    private Context mContext;
    /**
     * Must stay non-null, because nextQuestion calls equals on it. The default "" falls through to
     * sequential practice.
     */
    String type = "";//类型 1收藏 2错题 其他顺序做题
    /**
     * Zero-based index into DataManager.Instance().KaoyanTestinfo. Navigation keeps it between 0
     * and size - 1.
     */
    int number = 0;//题号
    Button title_question_content_option_A;//按钮A
    Button title_question_content_option_B;//按钮B
    Button title_question_content_option_C;//按钮C
    Button title_question_content_option_D;//按钮D
    Button title_question_content_option_E;//按钮E
    LinearLayout ll_answer_option_3_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_answer;
    LinearLayout ll_answer_option_3_reduc;
    TestInfo mTestInfo;//每个考试的对象
    ZDBHelper helper;
    /**
     * wanswer is refreshed from the current pick each time intoWrongBase runs.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();


    //统计错题
    private void intoWrongBase() {
        // The pick is rebuilt from scratch each time, so options cleared since the last call drop
        // out.
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options
                    ) {
                if (info.keystate) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }
        }
        // The stored answer loses its commas so it can be compared with the picked keys, e.g.
        // "A,C" becomes "AC". The keys are appended in option order, so picking A and C gives "AC"
        // and counts as a match. The answer field must not be null here.
        String s = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");
        // A match sets is_wrong to 2 and any other non-empty pick sets it to 1, and both cases are
        // saved. With nothing picked, neither branch runs, so is_wrong keeps its old value and
        // nothing is written.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(s)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }
        // This is copied even when the pick is empty, so wanswer can end up as "".
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
    }

    /**
     * 功能： 选择答案
     */
    private void showAswerSelect(boolean answerShown) {
        // When answerShown is false, buttons stay clickable and show only the user's pick. When it
        // is true, they are locked and the correct options are also marked green. contains()
        // ignores commas, so "A,C" in answer marks A and C.
        if (!answerShown) {
            title_question_content_option_A.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_B.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_C.setClickable(true);

            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_D.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }

            title_question_content_option_E.setClickable(true);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }

        } else {
            // Locking the buttons stops the pick from changing once the answer is on screen.
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // This runs after the picked/unpicked colour is set, so a correct option always ends
            // up green, whether or not it was picked. Moving it above the pick check would let the
            // pick colour hide the right answer.
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
                //显示答案绿色
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_B.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("B")) {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("B")) {
                //显示答案绿色
                title_question_content_option_B.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_B.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_C.setClickable(false);

            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("C")) {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("C")) {
                //显示答案绿色
                title_question_content_option_C.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_C.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_D.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("D")) {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("D")) {
                //显示答案绿色
                title_question_content_option_D.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_D.setTextColor(getResources().getColor(R.color.white));
            }

            title_question_content_option_E.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("E")) {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
            }
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("E")) {
                //显示答案绿色
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }

        }
    }


    /**
     * 上一题
     */
    private void topQuestion() {

        // Navigation always unlocks the buttons, since showing an answer may have locked them.
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        // With a null or empty list nothing moves, but the buttons above have already been made
        // clickable.
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // On the first question the index stays at 0, and the current question is only
            // reloaded and its panels reset.
            if (number == 0) {
                Toast.makeText(this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

            } else {
                // The pick is rebuilt from the option flags before logging, so ext7 reflects what
                // is selected right now.
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options
                            ) {
                        if (info.keystate) {
                            // Each key is put in front of the string, so picking A then C in
                            // option order gives "CA". Only contains() checks and the log read
                            // this value, so the order has no effect there, and intoWrongBase
                            // rebuilds it in option order before comparing.
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                //上一题统计
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";//当前真题考试code
                info.page_name = "考研数学做题详情";//当前真题考试name
                info.from_page_code = "KaoyanYearBase";//从哪里跳转过来的code
                info.from_page_name = "考研数学做题详情";//从哪里跳转过来的name
                // Logging happens before number changes, so the event carries the question being
                // left. For s_num 12 this gives "Button_12_6_0". The suffix _6_0 marks previous,
                // _6_2 next and _6_1 teacher Q&A.
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";//位置code
                info.from_position_name = "上一题";//位置名称
                // String concatenation with "" turns a null channel into the text "null" rather
                // than failing.
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "上一题";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);

                // Pre-decrement moves the index before setData reads it, so the earlier question
                // is the one loaded.
                setData(--number);
                // Every move hides the answer and explanation panels and resets their button text
                // colours, so a new question starts with its answer hidden.
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    /**
     * 下一题
     */
    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // On the last question the index stays put. The current question is reloaded, and type
            // picks the loader: "1" for favourites, "2" for wrong questions, and any other value
            // for sequential practice.
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                if (type.equals("1")) {
                    getQeFav();
                } else if (type.equals("2")) {
                    getQeWrong();
                } else {
                    getQeExercise();
                }
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options
                            ) {
                        if (info.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                //下一题统计
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";//当前真题考试code
                info.page_name = "考研数学做题详情";//当前真题考试name
                info.from_page_code = "KaoyanYearBase";//从哪里跳转过来的code
                info.from_page_name = "考研数学做题详情";//从哪里跳转过来的name
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";//位置code
                info.from_position_name = "下一题";//位置名称
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;

                info.ext5 = "下一题";
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
                UIUtils.setPageStatslog(info);
                // Pre-increment moves the index before setData reads it, so the next question is
                // the one loaded.
                setData(++number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));

            }
        }
    }

    /**
     * 功能：名师答疑  要会员
     */
    private void toTeacherQuestions() {
        // Any value other than 1 counts as non-VIP. The method then goes to buyVip and returns
        // before anything is logged.
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            buyVip();
            return;
        }
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // The pick is rebuilt here too, so the Q&A event logs the current selection.
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options
                        ) {
                    if (info.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            //名师答疑统计
            UserCountInfo info = new UserCountInfo();
            info.page_code = "KaoyanYearBase";//当前真题考试code
            info.page_name = "考研数学做题详情";//当前真题考试name
            info.from_page_code = "KaoyanYearBase";//从哪里跳转过来的code
            info.from_page_name = "考研数学做题详情";//从哪里跳转过来的name
            info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";//位置code
            info.from_position_name = "名师答疑";//位置名称
            info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            info.content_type = "test_content_detail_action";
            info.ext1 = "" + DataManager.Instance().PageStats_year;
            info.ext2 = "" + DataManager.Instance().PageStats_title;
            info.ext3 = "" + DataManager.Instance().PageStats_index;
            info.ext4 = "" + DataManager.Instance().PageStats_Number_text;

            info.ext5 = "名师答疑";
            info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;
            info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
            info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;
            UIUtils.setPageStatslog(info);


            // Without a QQ client the intent is not sent and only a toast is shown.
            if (UIUtils.isQQClientAvailable(mContext)) {
                // A stored "kefuqq" value takes priority over the first system info entry. The
                // fallback argument is built before the lookup, so listSystemInfo must hold at
                // least one entry even when the stored value exists.
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //重置所有选项为未选中
    private void hideButton() {
        // Resets the colours of all five buttons and clears the selected flag of the matching
        // options for the current question.
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // The size checks let questions with fewer than five options skip the missing slots
        // without an index error. Button A to E maps to option 0 to 4, and any option past index 4
        // keeps its keystate. Unlike the other methods, this one has no null guard on q_options,
        // and it leaves MyAnswer as it is.
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;

        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;

        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;

        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;

        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4)
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;

    }
}
