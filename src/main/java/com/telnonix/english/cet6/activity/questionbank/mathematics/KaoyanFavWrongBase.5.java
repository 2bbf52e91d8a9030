package com.telnonix.english.cet6.activity.questionbank.mathematics;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.UIUtils;
import java.util.ArrayList;

/**
 * Builds the wrong and collection question lists from ZDBHelper into DataManager. It also grades
 * and renders the answer buttons for the question at index number of
 * DataManager.Instance().KaoyanTestinfo.
 */
public class KaoyanFavWrongBase extends BasisActivity{

    LinearLayout ll_answer_option_3_reduc,ll_answer_option_3_answer;
    Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C,
        title_question_content_option_D, title_question_content_option_E, title_question_content_option_expain,
        title_question_content_option_answer;

    TestInfo mTestInfo;
    ZDBHelper helper;

    /**
     * Index into DataManager.Instance().KaoyanTestinfo. Every get(number) below relies on it being
     * in range.
     */
    int number = 0;
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    private Context mContext;

    /**
     * Loads every base question and attaches its options. It then derives the deduplicated wrong
     * list (is_wrong == 1) and the collection list (is_collection == 1) and publishes both to
     * DataManager.
     */
    private void initHelpData() {
        if (helper == null) {
            helper = new ZDBHelper(mContext);
        }
        ArrayList<KaoyanTestInfo> AllmTestInfo = helper.getBaseTestInfo();
        ArrayList<QuestionInfo> AllmQestionTestInfo = helper.getQuestionTestInfo();
        for (KaoyanTestInfo info : AllmTestInfo) {
            info.q_options = new ArrayList<>();
            info.q_options.clear();
            for (QuestionInfo q : AllmQestionTestInfo) {
                // Options belong to a question only when both appid and question_id match. A
                // question with no matching rows gets an empty list, not null.
                if(q.appid.equals(info.appid) && q.question_id.equals(info.question_id)){
                    info.q_options.add(q);
                }
            }
        }
        ArrayList<KaoyanTestInfo> AllKaoyanTestInfo =new ArrayList<>();
        ArrayList<KaoyanTestInfo> CollectionKaoyanTestInfo = new ArrayList<>();
        ArrayList<KaoyanTestInfo> mKaoyanTestInfo = helper.getWrongTestInfo();
        for (KaoyanTestInfo info : mKaoyanTestInfo) {
            if(mKaoyanTestInfo != null && mKaoyanTestInfo.size() >0) {
                if (info.is_wrong == 1){
                    AllKaoyanTestInfo.add(info);
                }
            }
        }
        //去重合并
        ArrayList<KaoyanTestInfo> newList = new ArrayList<>();
        for (int i = 0; i < AllKaoyanTestInfo.size(); i++) {
            boolean flag = true;
            for (KaoyanTestInfo msg : newList) {
                // The key is time plus question_id. The same question recorded at two different
                // times is kept twice, and the first occurrence of a repeated key wins. Each new
                // entry is checked against all kept ones, so the cost grows with the square of the
                // list size.
                if (msg.time == AllKaoyanTestInfo.get(i).time && msg.question_id.equals(AllKaoyanTestInfo.get(i).question_id)) {
                    flag = false;
                }
            }
            if (flag) {
                newList.add(AllKaoyanTestInfo.get(i));
            }
        }

        //获取题目基础信息
        ArrayList<KaoyanTestInfo> isWrongList = new ArrayList<KaoyanTestInfo>();
        ArrayList<KaoyanTestInfo> isCollectionList = new ArrayList<KaoyanTestInfo>();
        for (KaoyanTestInfo info : newList) {
            for (KaoyanTestInfo info1 : AllmTestInfo) {
                // Only question_id is matched here, unlike the option attach above, which also
                // checks appid. The first base entry found is used. Wrong records without a base
                // entry are dropped.
                if(info1.question_id.equals(info.question_id)){
                    // The cloned entry receives the per-record time, flags and Phone, so the
                    // shared base entry is left with its own values.
                    KaoyanTestInfo Testinfo = info1.clone();
                    Testinfo.time = info.time;
                    Testinfo.is_collection = info.is_collection;
                    Testinfo.Phone = info.Phone;
                    Testinfo.is_wrong = info.is_wrong;
                    isWrongList.add(Testinfo);
                    break;
                }
            }
        }
        // The list is cleared and refilled in place, so holders of this list instance see the new
        // contents. The collection list at the end is instead replaced by a new reference.
        DataManager.Instance().AllmWrongTestInfo.clear();
        DataManager.Instance().AllmWrongTestInfo.addAll(isWrongList);
        //收藏
        ArrayList<KaoyanTestInfo> mCollectionKaoyanTestInfo = helper.getCollectionTestInfo();
        CollectionKaoyanTestInfo.clear();
        for (int i =0;i<mCollectionKaoyanTestInfo.size();i++) {
            if(mCollectionKaoyanTestInfo.get(i).is_collection == 1) {
                CollectionKaoyanTestInfo.add(mCollectionKaoyanTestInfo.get(i));
            }
        }
        //收藏题目基础信息
        for (KaoyanTestInfo info : CollectionKaoyanTestInfo) {
            for(int i =0;i<AllmTestInfo.size();i++) {
                // Every base entry scanned up to the match has MyAnswer cleared, so each
                // collection clone starts with an empty answer.
                AllmTestInfo.get(i).MyAnswer = "";
                if(AllmTestInfo.get(i).question_id.equals(info.question_id)){
                    KaoyanTestInfo Testinfo = AllmTestInfo.get(i).clone();
                    isCollectionList.add(Testinfo);
                    break;
                }
            }
        }
        DataManager.Instance().AllmCollectionTestInfo =isCollectionList;
    }

    /**
     * Rebuilds MyAnswer from the keystate flags in option order and records the grading result.
     * This relies on helper already existing, as initHelpData creates it.
     */
    private void intoWrongBase() {
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
            // If q_options is null, MyAnswer stays empty and the question is not saved.
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (questionInfo.keystate) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + questionInfo.key;
                    }
                }
            }
        // The stored answer is comma separated, so "A,C" becomes "AC". The comparison is exact, so
        // MyAnswer only matches when the options are listed in the same letter order as the
        // answer.
        String replace = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");

        // A match sets is_wrong to 2 and saves. A non-empty mismatch sets it to 1 and saves. An
        // empty MyAnswer against a non-empty answer saves nothing and leaves is_wrong as it was.
        if(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(replace)){
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong=2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
        }else if(!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)){
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number),mTestInfo);
        }

        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }

    /**
     * When isShowAnswer is false, buttons stay clickable and only the current selection is
     * highlighted. When it is true, buttons are locked and the correct letters are also marked
     * green.
     */
    private void showAswerSelect(boolean isShowAnswer) {
        if (!isShowAnswer) {
            title_question_content_option_A.setClickable(true);
            // Membership is tested per letter with contains, so the order of letters in MyAnswer
            // does not matter here.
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
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // This runs after the selection styling and overrides it. A chosen option that is also
            // correct ends up green, while a chosen wrong option keeps the chosen style.
            if (DataManager.Instance().KaoyanTestinfo.get(number).answer.contains("A")) {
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
                title_question_content_option_E.setBackgroundResource(R.drawable.politics_green_number);
                title_question_content_option_E.setTextColor(getResources().getColor(R.color.white));
            }

        }

    }

    /**
     * Moves to the previous question. All buttons are re-enabled first because the answer view
     * leaves them unclickable.
     */
    private void topQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // On the first question the index stays at 0 and the same question is rendered again,
            // with only a toast shown.
            if (number == 0) {
                Toast.makeText(KaoyanFavWrongBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo questionInfo : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (questionInfo.keystate) {
                            // This prepends rather than appends, so selected keys A then C give
                            // "CA". The result only feeds the log entry below and is rebuilt
                            // before any grading.
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = questionInfo.key +  DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo logInfo = new UserCountInfo();
                logInfo.page_code = "KaoyanYearBase";
                logInfo.page_name = "考研数学做题详情";
                logInfo.from_page_code = "KaoyanYearBase";
                logInfo.from_page_name = "考研数学做题详情";
                // With s_num 12 this gives "Button_12_6_0".
                logInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_" + 6 + "_" + 0;
                logInfo.from_position_name = "上一题";
                // Concatenating with "" turns a null value into the text "null" rather than
                // leaving the field null.
                logInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                logInfo.content_type = "test_content_detail_action";
                logInfo.ext1 = DataManager.Instance().PageStats_year + "";
                logInfo.ext2 = DataManager.Instance().PageStats_title + "";
                logInfo.ext3 = DataManager.Instance().PageStats_index + "";
                logInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                logInfo.ext5 = "上一题";
                logInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                logInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                logInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(logInfo);
                // The log above is built before the decrement, so it records the question being
                // left. setData then receives the new, smaller index.
                setData(--number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }

    }

}
