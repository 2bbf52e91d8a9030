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
import com.telnonix.english.cet6.bean.MyExerInfoResponse;
import com.telnonix.english.cet6.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet6.entity.MyExamInfo;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import java.net.UnknownHostException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base screen for question details. It shows one entry of DataManager.Instance().KaoyanTestinfo at
 * a time, tracks the selected options, moves between questions and merges answers fetched from the
 * server.
 */
public class TikuDetailBase extends BasisActivity {
    /**
     * Index into DataManager.Instance().KaoyanTestinfo for the question on screen. topQuestion and
     * nextQuestion keep it within 0 to size - 1.
     */
    int number = 0;
    TestInfo mTestInfo;
    ZDBHelper helper;
    Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C,
            title_question_content_option_D, title_question_content_option_E, title_question_content_option_answer,
            title_question_content_option_expain;
    LinearLayout ll_answer_option_3_reduc, ll_answer_option_3_answer;
    private Context mContext;
    String vipid = "16", testTitle = "";

    private void intoWrongBase() {
        // MyAnswer is rebuilt from scratch from each option's keystate, so the option flags decide
        // the answer. For example, keystate true on A and C gives "AC".
        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
            for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                if (info.keystate == true) {
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + info.key;
                }
            }
        }
        // The stored answer separates letters with commas while MyAnswer does not, so the commas
        // are dropped before comparing: "A,C" becomes "AC". The comparison depends on letter
        // order, and it matches because the loop above appends keys in option order.
        String wrongs = DataManager.Instance().KaoyanTestinfo.get(number).answer.replace(",", "");

        // A value of 2 marks a correct answer and 1 a wrong one. When nothing is selected neither
        // branch runs, so no record is saved and is_wrong keeps its previous value.
        if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.equals(wrongs)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 2;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        } else if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
            DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 1;
            helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo);
        }
        quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
        addQeWrong();
    }

    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    /**
     * 设置按钮状态
     *
     * @param flag TRUE锁定检查点正确答案 FALSE未锁定
     */
    private void showAswerSelect(boolean flag) {
        // Both branches repaint from MyAnswer. The flag only decides whether the buttons stay
        // clickable and whether the correct options are revealed.
        if (!flag) {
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
            title_question_content_option_A.setClickable(false);
            if (DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.contains("A")) {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.white));
            } else {
                title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
            }
            // This check runs after the selection check so it overrides it. A chosen correct
            // option turns green, a chosen wrong option keeps the chosen style, and an unchosen
            // correct option is still shown green.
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

    private void topQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        // With a null or empty list nothing moves, but the option buttons have already been made
        // clickable above.
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // At the first question the current one is reloaded and a toast is shown. Its
            // selection is not read back into MyAnswer on this path.
            if (number == 0) {
                Toast.makeText(TikuDetailBase.this, "已经是第一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate == true) {
                            // Keys are prepended here, so options A and C give "CA".
                            // showAswerSelect only tests MyAnswer with contains(), so the letter
                            // order does not change which buttons are highlighted.
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "考研数学做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "考研数学做题详情";
                // The suffix tells the buttons apart in the stats log: _6_0 for previous, _6_2 for
                // next and _6_1 for teacher questions.
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_0";
                info.from_position_name = "上一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "上一题";// 跳转动作
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;// 当前题序
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;// 用户答案
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;// 正确答案
                UIUtils.setPageStatslog(info);
                // The log above has to run before the decrement so that it describes the question
                // being left, not the one being shown. Index 0 is handled in the branch above, so
                // number never drops below 0.
                setData(--number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }

    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            // The last index is handled here, so the increment below never moves number to size.
            if (number == DataManager.Instance().KaoyanTestinfo.size() - 1) {
                Toast.makeText(TikuDetailBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            } else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (info.keystate == true) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo info = new UserCountInfo();
                info.page_code = "KaoyanYearBase";
                info.page_name = "考研数学做题详情";
                info.from_page_code = "KaoyanYearBase";
                info.from_page_name = "考研数学做题详情";
                info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_2";
                info.from_position_name = "下一题";
                info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
                info.content_type = "test_content_detail_action";
                info.ext1 = "" + DataManager.Instance().PageStats_year;
                info.ext2 = "" + DataManager.Instance().PageStats_title;
                info.ext3 = "" + DataManager.Instance().PageStats_index;
                info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
                info.ext5 = "下一题";// 跳转动作
                info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;// 当前题序
                info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;// 用户答案
                info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;// 正确答案
                UIUtils.setPageStatslog(info);
                // As in topQuestion, the log runs first, so it records the question being left.
                setData(++number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }

        }
    }

    /**
     * 去名师答疑
     */
    private void toTeacherQuestions() {
        // Users whose isVip() is not exactly 1 are sent to purchase, and nothing is logged for
        // them.
        if (SettingConfig.Instance(mContext).isVip() != 1) {
            buyVip();
            return;
        }
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
            if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                for (QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                    if (info.keystate == true) {
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = info.key + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            UserCountInfo info = new UserCountInfo();
            info.page_code = "KaoyanYearBase";
            info.page_name = "考研数学做题详情";
            info.from_page_code = "KaoyanYearBase";
            info.from_page_name = "考研数学做题详情";
            info.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_6_1";
            info.from_position_name = "名师答疑";
            info.vendor = "" + ConfigManager.Instance(mContext).loadString("channel");
            info.content_type = "test_content_detail_action";
            info.ext1 = "" + DataManager.Instance().PageStats_year;
            info.ext2 = "" + DataManager.Instance().PageStats_title;
            info.ext3 = "" + DataManager.Instance().PageStats_index;
            info.ext4 = "" + DataManager.Instance().PageStats_Number_text;
            info.ext5 = "名师答疑";// 跳转动作
            info.ext6 = "" + DataManager.Instance().KaoyanTestinfo.get(number).s_num;// 当前题序
            info.ext7 = "" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;// 用户答案
            info.ext8 = "" + DataManager.Instance().KaoyanTestinfo.get(number).answer;// 正确答案
            UIUtils.setPageStatslog(info);

            // The mqqwpa URI is meant for the QQ client, so the client is checked first. Without a
            // matching app, startActivity throws ActivityNotFoundException.
            if (UIUtils.isQQClientAvailable(mContext)) {
                // The kefuqq preference is used when it is set. The fallback argument is built
                // first, though, so listSystemInfo must hold at least one entry even when the
                // preference exists.
                final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + SPUtils.getPrefString("kefuqq", DataManager.Instance().listSystemInfo.get(0).qq + "");
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 重置选项按钮并清除选中状态
     */
    private void hideButton() {
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        // The size checks let questions with fewer than five options pass without an index error.
        // q_options has to be non-null here.
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
        }
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
        }
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
        }
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
        }
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
        }
    }

    /**
     * 从服务器同步用户的做题记录
     */
    private void getMyExerData() {
        String ph = ConfigManager.Instance(mContext).loadString("phone");
        ServiceFactory.createService("http://www.exambank.example/", ReviewsService.class)
                .getExer(ph, vipid, testTitle, "0", "1000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyExerInfoResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors, including an unreachable host, are ignored, and the local
                        // answers stay as they were.
                        if (e instanceof UnknownHostException) {
                        }
                    }

                    @Override
                    public void onNext(MyExerInfoResponse Response) {
                        // Only result code 200 is applied. Any other code leaves the local answers
                        // untouched.
                        if (200 == Response.getResult_code()) {
                            for (int i = 0; i < Response.getInfo().size(); i++) {
                                // Every local question whose question_id equals the record's
                                // testid is updated. If the response holds the same testid twice,
                                // the later record wins.
                                for (int j = 0; j < DataManager.Instance().KaoyanTestinfo.size(); j++) {
                                    if (((MyExamInfo) Response.getInfo().get(i)).testid.equals(DataManager.Instance().KaoyanTestinfo.get(j).question_id)) {
                                        DataManager.Instance().KaoyanTestinfo.get(j).MyAnswer = ((MyExamInfo) Response.getInfo().get(i)).uanswer;
                                        // isread is set to 1 on each question that received an
                                        // answer from the server.
                                        DataManager.Instance().KaoyanTestinfo.get(j).isread = 1;
                                    }
                                }
                            }
                        }
                    }
                });
    }
}
