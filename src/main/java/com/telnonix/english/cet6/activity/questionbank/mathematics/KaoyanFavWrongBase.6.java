package com.telnonix.english.cet6.activity.questionbank.mathematics;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.TextKaoyanListResponse;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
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
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import java.net.UnknownHostException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KaoyanFavWrongBase extends BasisActivity {
    private Context mContext;
    Dialog mDialog = null;
    TestInfo mTestInfo;
    ZDBHelper helper;
    String title = "";
    String unittype = "";
    int number = 0;
    Button title_question_content_option_expain;//解析

    Button title_question_content_option_answer;//答案

    Button title_question_content_option_A;

    Button title_question_content_option_B;

    Button title_question_content_option_C;

    Button title_question_content_option_D;

    Button title_question_content_option_E;

    Button btn_title;

    LinearLayout ll_answer_option_3_reduc;
    LinearLayout ll_answer_option_3_answer;

    private void nextQuestion() {
        title_question_content_option_A.setClickable(true);
        title_question_content_option_B.setClickable(true);
        title_question_content_option_C.setClickable(true);
        title_question_content_option_D.setClickable(true);
        title_question_content_option_E.setClickable(true);
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            if(number==(DataManager.Instance().KaoyanTestinfo.size()-1)){//最后一位
                Toast.makeText(KaoyanFavWrongBase.this, "已经是最后一道题哦~", Toast.LENGTH_SHORT).show();
                setData(number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }else {
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
                if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
                    for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                        if(info.keystate){
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=info.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                        }
                    }
                }
                UserCountInfo bean = new UserCountInfo();
                bean.page_code = "KaoyanYearBase";
                bean.page_name = "考研数学做题详情";
                bean.from_page_code = "KaoyanYearBase";
                bean.from_page_name = "考研数学做题详情";
                bean.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_2";
                bean.from_position_name = "下一题";
                bean.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
                bean.content_type = "test_content_detail_action";
                bean.ext1 = DataManager.Instance().PageStats_year+"";
                bean.ext2 = DataManager.Instance().PageStats_title+"";
                bean.ext3 = DataManager.Instance().PageStats_index+"";
                bean.ext4 = DataManager.Instance().PageStats_Number_text+"";
                bean.ext5 = "下一题";
                bean.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
                bean.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
                bean.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
                UIUtils.setPageStatslog(bean);
                setData(++number);
                ll_answer_option_3_reduc.setVisibility(View.GONE);
                ll_answer_option_3_answer.setVisibility(View.GONE);
                title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
            }
        }
    }
    private void toTeacherQuestions(){
        if (SettingConfig.Instance(mContext).isVip()!=1) {
            DialogThridUtils.showVipWindowDialog("KaoyanYearBase", "考研数学做题详情", mContext, true, true);
            return;
        }
        if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer="";
            if(DataManager.Instance().KaoyanTestinfo.get(number).q_options!=null){
                for(QuestionInfo info : DataManager.Instance().KaoyanTestinfo.get(number).q_options){
                    if(info.keystate){
                        DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer=info.key+DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer;
                    }
                }
            }
            UserCountInfo bean1 = new UserCountInfo();
            bean1.page_code = "KaoyanYearBase";
            bean1.page_name = "考研数学做题详情";
            bean1.from_page_code = "KaoyanYearBase";
            bean1.from_page_name = "考研数学做题详情";
            bean1.from_position_code = "Button_"+DataManager.Instance().KaoyanTestinfo.get(number).s_num+"_6_1";
            bean1.from_position_name = "名师答疑";
            bean1.vendor = ""+ConfigManager.Instance(mContext).loadString("channel");
            bean1.content_type = "test_content_detail_action";
            bean1.ext1 = DataManager.Instance().PageStats_year+"";
            bean1.ext2 = DataManager.Instance().PageStats_title+"";
            bean1.ext3 = DataManager.Instance().PageStats_index+"";
            bean1.ext4 = DataManager.Instance().PageStats_Number_text+"";
            bean1.ext5 = "名师答疑";
            bean1.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num+"";
            bean1.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer+"";
            bean1.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer+"";
            UIUtils.setPageStatslog(bean1);
            if (UIUtils.isQQClientAvailable(mContext)) {
                // Open a QQ chat with the support account
                String url = "mqqwpa://im/chat?chat_type=wpa&uin="+SPUtils.getPrefString("kefuqq", ""+DataManager.Instance().listSystemInfo.get(0).qq);

                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                Toast.makeText(mContext, "请先安装QQ", Toast.LENGTH_SHORT).show();
            }
        }
    }
    //隐藏选项
    private void hideButton(){
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;
        }

        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
        }

        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;
        }

        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
        }

        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4){
            DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
        }
    }
    // Loads the questions for the year, keeps local progress, caches them and shows the current one
    private void getFragmentDate(){
        String type = getIntent().getStringExtra("type");
        ServiceFactory.createService("http://www.exam-bank.example/", ReviewsService.class)
                .getQuestionsByYear("10401",mTestInfo.year, unittype, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TextKaoyanListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(e instanceof UnknownHostException){
                            return;
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }

                    @Override
                    public void onNext(final TextKaoyanListResponse Response) {
                        if(Response.getResult_code()==200&&Response.getInfo()!=null&&Response.getInfo().size()>0){
                            for(KaoyanTestInfo info:Response.getInfo()){
                                for(KaoyanTestInfo info1: DataManager.Instance().KaoyanTestinfo){
                                    if(info.id.equals(info1.id)){
                                        info.isread=info1.isread;
                                        info.MyAnswer =info1.MyAnswer;
                                    }
                                }
                            }
                            DataManager.Instance().KaoyanTestinfo=Response.getInfo();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if(helper==null){
                                        helper= new ZDBHelper(KaoyanFavWrongBase.this);
                                    }
                                    for(int i=0;i< DataManager.Instance().KaoyanTestinfo.size();i++){
                                        helper.saveBaseTestInfo(DataManager.Instance().KaoyanTestinfo.get(i));
                                        if(DataManager.Instance().KaoyanTestinfo.get(i).q_options!=null&&DataManager.Instance().KaoyanTestinfo.get(i).q_options.size()>0){
                                            for(int i1=0;i1<DataManager.Instance().KaoyanTestinfo.get(i).q_options.size();i1++){
                                                helper.saveQuestionTestInfo(DataManager.Instance().KaoyanTestinfo.get(i).q_options.get(i1));
                                            }
                                        }

                                    }
                                }
                            }).start();
                            setData(number);
                            btn_title.setText(title+"");
                        }
                        DialogThridUtils.closeDialog(mDialog);
                    }
                });
    }
}
