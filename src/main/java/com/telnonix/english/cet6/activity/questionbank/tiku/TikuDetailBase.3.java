package com.telnonix.english.cet6.activity.questionbank.tiku;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.questionbank.politics.SubjectivePagezheng;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.KaoyanQuestinInfo;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.QuestionInfo;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.util.UIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.MixtureTextView;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import java.text.ParseException;

/*
 * 题库做题详情页：选项、答案、解析、收藏、错题本与左右翻题。
 */
public class TikuDetailBase extends BasisActivity {

    private Context mContext;
    /**
     * curPosition picks the delete behaviour ("wrong" or "collection"), and empty disables delete.
     * title is restored on the title button after a delete.
     */
    String curPosition = "", title = "";
    TestInfo mTestInfo;
    /*当前题目下标*/
    int number = 0;
    /**
     * This is the prefix for the share-unlock and freeNumber keys in ConfigManager, so those
     * records apply only to the current value of today.
     */
    String today;
    Button btn_title, btn_title_left, btn_title_right, btn_title_delete, btn_title_vip;//顶部，按钮

    Button title_question_content_option_A, title_question_content_option_B, title_question_content_option_C, title_question_content_option_D, title_question_content_option_E,//选择题选项
            title_question_content_option_tijiao, title_question_content_option_shoucang, title_question_content_option_answer, title_question_content_option_expain,//选择题底部按钮
            title_question_content_option_share, title_question_content_option_vipinfo;//底部按钮
    LinearLayout ll_question_content_option_E, linearlayout_answer_option_1, ll_answer_option_3_answer, ll_item_answer_option_3_expain, ll_item_answer_option_3_class, ll_item_answer_option_4_class,
            ll_start_to_do, relativelayout_answer_and_expain,
            ll_kaoyan_kefu;
    Button btn_start_to_do;

    private SubjectivePagezheng subjective_page; //主观题页面
    RelativeLayout title_question_content_relativelayout;   //手势左右滑动内容
    /*图*/
    ImageView title_question_title_img, title_question_title_expain, ad_class_image, ad_class_image_4, ig_kaoyan_left, ig_kaoyan_right;

    TextPage title_question_title_a, title_question_title_b, title_question_title_c, title_question_title_d, title_question_title_e;

    MixtureTextView title_question_title, title_question_title_fenxi;

    TextView title_question_book_title, title_question_book_title_html, title_question_page_title;
    TextView textview_answer_option_3_answer;
    TextView textview_answer_option_3_expain_title, textview_answer_option_3_expain_html, TextView_title, title_info_question_title, tv_num, tv_sum_num, tv_type, tv_kaoyan_kefu, tv_kaoyan_left, tv_kaoyan_right;
    ZDBHelper helper;    //收藏，错题本数据库管理
    String vipid = "16";//单科会员的课程id
    /**
     * Only "1" lets the analysis skip the share/VIP gate.
     */
    String is_buy = "0";
    ScrollView my_ScrollView;
    LinearLayout linearlayout_shangxia;  //上一题/下一题栏，主观题获得焦点时隐藏
    LinearLayout ll_answer_option_3_reduc; //显示分析
    Dialog mDialog;
    private Animation myAnimation_Translate_left, myAnimation_Translate_right;
    /**
     * This one instance carries isfav, isright and wanswer for whichever question was acted on
     * last. Each field is overwritten before it is sent.
     */
    KaoyanQuestinInfo quesInfo = new KaoyanQuestinInfo();

    /*手势滑动坐标*/
    private float mPosX, mPosY;
    /**
     * -1 is the starting value. These are read only after a MOVE has set them, because UP checks
     * move first.
     */
    private float mCurPosX = -1.0F, mCurPosY = -1.0F;
    boolean move = false;

    private void findView() {
        my_ScrollView = (ScrollView) findViewById(R.id.my_ScrollView);
        // 向右移出
        myAnimation_Translate_left = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_left.setDuration(500);
        // mContext must be set before findView() runs, because the interpolators are loaded
        // through it.
        myAnimation_Translate_left.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));
        // 从右侧移入
        myAnimation_Translate_right = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        myAnimation_Translate_right.setDuration(500);
        myAnimation_Translate_right.setInterpolator(AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_decelerate_interpolator));

        ll_item_answer_option_3_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_class);
        ad_class_image = (ImageView) findViewById(R.id.ad_class_image);
        ad_class_image_4 = (ImageView) findViewById(R.id.ad_class_image_4);

        title_question_title_img = (ImageView) findViewById(R.id.title_question_title_img);
        title_question_title_expain = (ImageView) findViewById(R.id.title_question_title_expain);
        // FIT_XY stretches both images to the view bounds without keeping their aspect ratio.
        title_question_title_img.setScaleType(ImageView.ScaleType.FIT_XY);
        title_question_title_expain.setScaleType(ImageView.ScaleType.FIT_XY);


        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_sum_num = (TextView) findViewById(R.id.tv_sum_num);
        tv_type = (TextView) findViewById(R.id.tv_type);


        title_question_content_option_A = (Button) findViewById(R.id.title_question_content_option_A);
        title_question_content_option_B = (Button) findViewById(R.id.title_question_content_option_B);
        title_question_content_option_C = (Button) findViewById(R.id.title_question_content_option_C);
        title_question_content_option_D = (Button) findViewById(R.id.title_question_content_option_D);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_fenxi = (MixtureTextView) findViewById(R.id.title_question_title_fenxi);
        linearlayout_shangxia = (LinearLayout) findViewById(R.id.linearlayout_shangxia);
        //初始选项样式
        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_A.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View mView) {
                // Option A is index 0, B is 1, through E at 4. Each button acts only when the
                // current question has that many options, so extra buttons do nothing on short
                // questions. The number must be a valid index into KaoyanTestinfo, or get(number)
                // throws.
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 0) {
                    // For type "1" questions, hideButton() runs on every option tap, both when
                    // selecting and when deselecting.
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    // The tap toggles this option's keystate. The two looks are white text on
                    // politics_choose_number for selected, and orange text on
                    // politics_normal_number for not selected.
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate) {
                        title_question_content_option_A.setTextColor(Color.WHITE);
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = true;

                    } else {
                        title_question_content_option_A.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_A.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(0).keystate = false;

                    }

                    // MyAnswer is set to the letter and then cleared, so only the rebuilt value
                    // below remains. PageStats_answer keeps the letter last tapped, even when that
                    // tap deselected it.
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "A";
                    DataManager.Instance().PageStats_answer = "A";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        // MyAnswer is rebuilt from every selected option in list order, so a
                        // question can hold several choices. For example, with keys A and C
                        // selected, MyAnswer becomes "AC"; with nothing selected it stays "".
                        for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (it.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += it.key;
                            }
                        }
                    }

                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "考研数学做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "考研数学做题详情";
                    //eg.Button_{0} ${index} 0 0
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_1_0";
                    mUserCountInfo.from_position_name = "选择答案A";
                    // Concatenating with "" turns a null channel into the text "null" rather than
                    // a null field. The same holds for every ext value below.
                    mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    //eg.test_content_detail_action
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    mUserCountInfo.ext5 = "选择答案A";
                    mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(mUserCountInfo);

                }

            }
        });
        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_B.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View mView) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 1) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate) {
                        title_question_content_option_B.setTextColor(Color.WHITE);
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = true;

                    } else {
                        title_question_content_option_B.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_B.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(1).keystate = false;
                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "B";
                    DataManager.Instance().PageStats_answer = "B";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (it.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += it.key;
                            }
                        }

                    }

                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "考研数学做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "考研数学做题详情";
                    //eg.Button_{0} ${index} 0 0
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_2_0";
                    mUserCountInfo.from_position_name = "选择答案B";
                    mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    //eg.test_content_detail_action
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    mUserCountInfo.ext5 = "选择答案B";
                    mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(mUserCountInfo);
                }

            }
        });
        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_C.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View mView) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 2) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate) {
                        title_question_content_option_C.setTextColor(Color.WHITE);
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = true;

                    } else {
                        title_question_content_option_C.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_C.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(2).keystate = false;

                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "C";
                    DataManager.Instance().PageStats_answer = "C";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (it.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += it.key;
                            }
                        }
                    }

                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "考研数学做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "考研数学做题详情";
                    //eg.Button_{0} ${index} 0 0
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_3_0";
                    mUserCountInfo.from_position_name = "选择答案C";
                    mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    //eg.test_content_detail_action
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    mUserCountInfo.ext5 = "选择答案C";
                    mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(mUserCountInfo);
                }

            }
        });
        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_D.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View mView) {
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 3) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate) {
                        title_question_content_option_D.setTextColor(Color.WHITE);
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = true;


                    } else {
                        title_question_content_option_D.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_D.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(3).keystate = false;
                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "D";
                    DataManager.Instance().PageStats_answer = "D";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (it.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += it.key;
                            }
                        }
                    }

                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "考研数学做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "考研数学做题详情";
                    //eg.Button_{0} ${index} 0 0
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    mUserCountInfo.from_position_name = "选择答案D";
                    mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    //eg.test_content_detail_action
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    mUserCountInfo.ext5 = "选择答案D";
                    mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(mUserCountInfo);
                }

            }
        });
        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
        title_question_content_option_E.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View mView) {

                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options.size() > 4) {
                    if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                        hideButton();
                    }
                    if (!DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate) {
                        title_question_content_option_E.setTextColor(Color.WHITE);
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_choose_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = true;

                    } else {
                        title_question_content_option_E.setTextColor(getResources().getColor(R.color.orange));
                        title_question_content_option_E.setBackgroundResource(R.drawable.politics_normal_number);
                        DataManager.Instance().KaoyanTestinfo.get(number).q_options.get(4).keystate = false;
                    }

                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "E";
                    DataManager.Instance().PageStats_answer = "E";
                    DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                    if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                        for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                            if (it.keystate) {
                                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += it.key;
                            }
                        }
                    }
                    UserCountInfo mUserCountInfo = new UserCountInfo();
                    mUserCountInfo.page_code = "KaoyanYearBase";
                    mUserCountInfo.page_name = "考研数学做题详情";
                    mUserCountInfo.from_page_code = "KaoyanYearBase";
                    mUserCountInfo.from_page_name = "考研数学做题详情";
                    //eg.Button_{0} ${index} 0 0
                    mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_4_0";
                    mUserCountInfo.from_position_name = "选择答案E";
                    mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                    //eg.test_content_detail_action
                    mUserCountInfo.content_type = "test_content_detail_action";
                    mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                    mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                    mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                    mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                    mUserCountInfo.ext5 = "选择答案E";
                    mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                    mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                    mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                    UIUtils.setPageStatslog(mUserCountInfo);
                }

            }
        });


        title_question_title = (MixtureTextView) findViewById(R.id.title_question_title);
        title_info_question_title = (TextView) findViewById(R.id.title_info_question_title);
        title_question_book_title = (TextView) findViewById(R.id.title_question_book_title);
        title_question_book_title_html = (TextView) findViewById(R.id.title_question_book_title_html);
        title_question_page_title = (TextView) findViewById(R.id.title_question_page_title);
        title_question_title_a = (TextPage) findViewById(R.id.title_question_title_a);
        title_question_title_b = (TextPage) findViewById(R.id.title_question_title_b);
        title_question_title_c = (TextPage) findViewById(R.id.title_question_title_c);
        title_question_title_d = (TextPage) findViewById(R.id.title_question_title_d);
        ll_question_content_option_E = (LinearLayout) findViewById(R.id.ll_question_content_option_e);
        title_question_content_option_E = (Button) findViewById(R.id.title_question_content_option_E);
        title_question_title_e = (TextPage) findViewById(R.id.title_question_title_e);

        btn_title = (Button) findViewById(R.id.btn_title);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);


        btn_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving still reads get(number) for the stats log, so the question list must be
                // non-empty even here.
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "考研数学做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "考研数学做题详情";
                //eg.Button_{0} ${index} 0 0
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_0_0";
                mUserCountInfo.from_position_name = "返回";
                mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                //eg.test_content_detail_action
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                mUserCountInfo.ext5 = "返回";
                mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(mUserCountInfo);
                finish();
            }
        });
        //标题右侧按钮
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {


                try {
                    // A ParseException from the dialog helper is only printed; no page is shown in
                    // that case.
                    DialogThridUtils.showAppPageWindowDialog(mContext, true, true);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        btn_title_vip = (Button) findViewById(R.id.btn_title_vip);
        btn_title_vip.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Cancel refreshes the single-subject membership for vipid. Confirm refreshes the
                // all-platform membership. Both dismiss the dialog first.
                new SweetAlertDialog(mContext, 3)
                        .setTitleText("选择需要刷新会员的类型")
                        .setContentText("请选择是单科会员，还是全平台会员:")
                        .setCancelText("单科会员")
                        .setConfirmText("全平台会员")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                getClasspayrecord(vipid);
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                GetVipInfo();
                            }
                        })
                        .show();


            }
        });
        btn_title_delete = (Button) findViewById(R.id.btn_title_delete);
        btn_title_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Delete acts only when curPosition is set. "wrong" clears is_wrong and
                // "collection" clears is_collection. Any other value just reloads question 0.
                if (!TextUtils.isEmpty(curPosition)) {
                    mDialog = DialogThridUtils.showWaitDialog(TikuDetailBase.this, "请稍等~加载试题哦~", true, true);
                    if (curPosition.equals("wrong")) {//如果是错题本，把当前题移出错题本
                        DataManager.Instance().KaoyanTestinfo.get(number).is_wrong = 0;
                        //保存到数据库
                        Log.i("KaoyanTestinfo", "wrong: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        // The flag change is written to the database before initHelpData() runs.
                        // The list is rebuilt only after that.
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        //集合刷新
                        DataManager.Instance().KaoyanTestinfo.clear();
                        // Only wrong-book entries whose time equals the current mTestInfo.time are
                        // kept, so the list stays on this paper.
                        for (KaoyanTestInfo info : DataManager.Instance().AllmWrongTestInfo) {
                            if (mTestInfo.time == info.time) {
                                DataManager.Instance().KaoyanTestinfo.add(info);
                            }
                        }
                    } else if (curPosition.equals("collection")) {
                        DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                        Log.i("KaoyanTestinfo", "collection: == is_wrong == " + DataManager.Instance().KaoyanTestinfo.get(number).is_wrong + "== is_collection == " + DataManager.Instance().KaoyanTestinfo.get(number).is_collection);
                        //保存到数据库
                        helper.updateWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number));
                        initHelpData();
                        //集合刷新
                        DataManager.Instance().KaoyanTestinfo.clear();
                        // clear() empties the old list object. The field then refers to
                        // AllmCollectionTestInfo itself, with no time filter, so later changes to
                        // KaoyanTestinfo also change that list.
                        DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;
                    }
                    // If the removal left no questions, the page closes. Otherwise it restarts at
                    // question 0.
                    if (DataManager.Instance().KaoyanTestinfo != null && DataManager.Instance().KaoyanTestinfo.size() > 0) {
                        setData(0);
                        btn_title.setText(title + "");
                        DialogThridUtils.closeDialog(mDialog);
                    } else {
                        DialogThridUtils.closeDialog(mDialog);
                        finish();
                    }


                }
            }
        });


        TextView_title = (TextView) findViewById(R.id.TextView_title);
        title_question_content_relativelayout = (RelativeLayout) findViewById(R.id.title_question_content_relativelayout);


        title_question_content_relativelayout.setOnTouchListener(new OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        //当手指按下的时候
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        //当手指移动的时候
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        move = true;

                        break;
                    }
                    // A swipe counts only if a MOVE came after the DOWN, horizontal travel exceeds
                    // vertical travel, and the horizontal travel exceeds 5 px. For example, down
                    // at x=100, last move at x=160 with dy 20 gives a=60, a right swipe, which
                    // calls topQuestion().
                    case MotionEvent.ACTION_UP: {
                        //当手指离开的时候
                        if (move) {
                            float a = mCurPosX - mPosX;
                            float b = mCurPosY - mPosY;
                            if (Math.abs(a) > Math.abs(b)) {

                                if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    //向右滑动
                                    topQuestion();
                                    // Right swipe goes to the previous question and slides the
                                    // content out to the right. Left swipe goes to the next
                                    // question and slides the content in from the right.
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_left);

                                } else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 5)) {
                                    //向左滑动
                                    nextQuestion();
                                    title_question_content_relativelayout.startAnimation(myAnimation_Translate_right);
                                }
                            }
                        }
                        // move is cleared on every UP. Without this, a later tap with no MOVE
                        // would be judged against the previous gesture's coordinates.
                        move = false;
                        break;
                    }
                }
                // Returning true, including for ACTION_DOWN, is what keeps MOVE and UP events
                // coming to this listener.
                return true;
            }

        });


        title_question_content_option_tijiao = (Button) findViewById(R.id.title_question_content_option_tijiao);
        title_question_content_option_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting swaps the bottom buttons before the dialog opens: submit and VIP info
                // hide, and answer, analysis and collect show. They stay swapped whether or not
                // the question is added.
                title_question_content_option_vipinfo.setVisibility(View.GONE);
                title_question_content_option_answer.setVisibility(View.VISIBLE);
                title_question_content_option_expain.setVisibility(View.VISIBLE);
                title_question_content_option_tijiao.setVisibility(View.GONE);
                title_question_content_option_shoucang.setVisibility(View.VISIBLE);
                new SweetAlertDialog(mContext, 3)
                        .setTitleText("是否添加到错题本?")
                        .setContentText("添加到错题本，可以方便查询与复习")
                        .setCancelText("不添加")
                        .setConfirmText("添加")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                intoWrongBase();
                            }
                        })
                        .show();
            }
        });
        title_question_content_option_shoucang = (Button) findViewById(R.id.title_question_content_option_shoucang);
        title_question_content_option_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 收藏 / 取消收藏


                if (DataManager.Instance().KaoyanTestinfo.get(number).is_collection == 1) {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 0;
                    quesInfo.isfav = "0";
                    addQeFav();
                    title_question_content_option_shoucang.setText("添加收藏");
                    ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 0);
                } else {
                    DataManager.Instance().KaoyanTestinfo.get(number).is_collection = 1;
                    // The new state is set to 1 before the save. The "已收藏" label and the stored 2
                    // appear only when saveWrongTestInfo returns true. addQeFav() runs either way.
                    if (helper.saveWrongTestInfo(DataManager.Instance().KaoyanTestinfo.get(number), mTestInfo)) {
                        ConfigManager.Instance(mContext).putInt(DataManager.Instance().KaoyanTestinfo.get(number).id, 2);
                        title_question_content_option_shoucang.setText("已收藏");
                    }
                    quesInfo.isfav = "1";
                    addQeFav();
                }

            }
        });

        title_question_content_option_vipinfo = (Button) findViewById(R.id.title_question_content_option_vipinfo);
        // A stored null description would show as the text "null" because of the "" concatenation.
        String classdes = SPUtils.getClassDes("classdes", "");
        title_question_content_option_vipinfo.setText("" + classdes);
        title_question_content_option_vipinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                toClassDetils();
            }
        });

        title_question_content_option_answer = (Button) findViewById(R.id.title_question_content_option_answer);
        title_question_content_option_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看答案
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (it.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += it.key;
                        }
                    }
                }
                // The answer HTML is rebuilt only for types "1" and "2" with a non-empty answer.
                // For other types, the answer text keeps what was set before.
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer) && ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))) {
                    String textanswer = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        textanswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer.toUpperCase() + "</font>”";
                    } else {
                        textanswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.toUpperCase() + "</font>”" + "<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer.toUpperCase().replace(",", "").replace("，", "") + "</font>”";
                        // The correct answer is upper-cased and stripped of ASCII and full-width
                        // commas before comparing. So answer "a,c" matches MyAnswer "AC", and the
                        // "add to wrong book" row is hidden. When nothing is selected, this row
                        // keeps its earlier visibility, and the correct answer is shown with its
                        // commas.
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.toUpperCase().equals(DataManager.Instance().KaoyanTestinfo.get(number).answer.toUpperCase().replace(",", "").replace("，", ""))) {
                            ll_start_to_do.setVisibility(View.VISIBLE);
                        } else {
                            ll_start_to_do.setVisibility(View.GONE);
                        }
                    }
                    textanswer = "3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) ? DataManager.Instance().KaoyanTestinfo.get(number).answer : textanswer;
                    textview_answer_option_3_answer.setText(Html.fromHtml(textanswer));
                }

                // The answer button toggles. When the answer panel is showing, both the answer and
                // analysis panels close; otherwise only the answer panel opens, and the analysis
                // panel is forced closed.
                if (ll_answer_option_3_answer.getVisibility() == View.VISIBLE) {
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(false);
                } else {
                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.orange));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(true);
                }

                // isright comes from an exact, case-sensitive compare of answer and MyAnswer: "1"
                // when equal, "0" otherwise.
                if (DataManager.Instance().KaoyanTestinfo.get(number).answer.equals(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                    quesInfo.isright = "1";//1正确，0错误
                } else {
                    quesInfo.isright = "0";//1正确，0错误
                }
                // The scroll target is the question title's height, so the view lands just below
                // the question. The 200 ms delay lets the newly shown panel lay out before
                // smoothScrollTo runs.
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);

                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "考研数学做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "考研数学做题详情";
                //eg.Button_{0} ${index} 0 0
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_1";
                mUserCountInfo.from_position_name = "正确答案";
                mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                //eg.test_content_detail_action
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                mUserCountInfo.ext5 = "正确答案";
                mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(mUserCountInfo);
                // The same quesInfo is reused for every question. wanswer and isright must be set
                // before addQeExercise() sends it.
                quesInfo.wanswer = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.toUpperCase();


                addQeExercise();


            }
        });

        title_question_content_option_expain = (Button) findViewById(R.id.title_question_content_option_expain);
        title_question_content_option_expain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 查看解析
                DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer = "";
                if (DataManager.Instance().KaoyanTestinfo.get(number).q_options != null) {
                    for (QuestionInfo it : DataManager.Instance().KaoyanTestinfo.get(number).q_options) {
                        if (it.keystate) {
                            DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer += it.key;
                        }
                    }
                }
                if (!TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).answer) && ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) || "2".equals(DataManager.Instance().KaoyanTestinfo.get(number).type))) {
                    String textanswer = "";
                    if (TextUtils.isEmpty(DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer)) {
                        textanswer = " 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer.toUpperCase() + "</font>”";
                    } else {
                        textanswer = "我的答案“<font color=\"#3e3e3e\">" + DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.toUpperCase() + "</font>”" + "<br> 正确答案“<font color=\"#46d893\">" + DataManager.Instance().KaoyanTestinfo.get(number).answer.toUpperCase().replace(",", "").replace("，", "") + "</font>”";
                        if (!DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer.toUpperCase().equals(DataManager.Instance().KaoyanTestinfo.get(number).answer.toUpperCase().replace(",", "").replace("，", ""))) {
                            ll_start_to_do.setVisibility(View.VISIBLE);
                        } else {
                            ll_start_to_do.setVisibility(View.GONE);
                        }
                    }
                    textanswer = "3".equals(DataManager.Instance().KaoyanTestinfo.get(number).type) ? DataManager.Instance().KaoyanTestinfo.get(number).answer : textanswer;
                    textview_answer_option_3_answer.setText(Html.fromHtml(textanswer));
                }

                // 非VIP且未购买：需今日分享后才可查看前6题的解析
                if (SettingConfig.Instance(mContext).isVip() != 1 && !is_buy.equals("1")) {
                    String mToFreeString = today + DataManager.Instance().KaoyanTestinfo.get(number).appid + "" + DataManager.Instance().KaoyanTestinfo.get(number).chapter_id + "" + DataManager.Instance().KaoyanTestinfo.get(number).chapter_parent_id;
                    // The analysis opens for free only when the day's key holds 1 and number is
                    // 0..5, the first six questions in the list. Every other case ends in the
                    // share prompt or buyVip(), then returns.
                    if (ConfigManager.Instance(mContext).loadInt(mToFreeString) == 1 && number < 6) {
                        // 今日已分享，可以查看解析
                        if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                            ll_answer_option_3_reduc.setVisibility(View.GONE);
                            ll_answer_option_3_answer.setVisibility(View.GONE);
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                            showAswerSelect(false);
                        } else {
                            // On the free path, type "1" shows the answer panel alongside the
                            // analysis. Other types show the analysis alone.
                            ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                            if ("1".equals(DataManager.Instance().KaoyanTestinfo.get(number).type)) {
                                ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                            } else {
                                ll_answer_option_3_answer.setVisibility(View.GONE);
                            }
                            title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                            title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                            showAswerSelect(true);
                        }

                    } else {
                        // freeNumber is clamped to 1..5 before choosing the prompt. A value of 6,
                        // left after the fifth share, wraps back to 1, so the five share targets
                        // cycle.
                        if (freeNumber > 5) {
                            freeNumber = 1;
                        }
                        if (freeNumber <= 1) {
                            freeNumber = 1;
                        }
                        String mToFreeTiShi = "";
                        switch (freeNumber) {
                            case 1:
                                mToFreeTiShi = "成功分享到QQ空间，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 2:
                                mToFreeTiShi = "成功分享到QQ群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 3:
                                mToFreeTiShi = "成功分享到朋友圈，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 4:
                                mToFreeTiShi = "成功分享到微信群，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            case 5:
                                mToFreeTiShi = "成功分享到微博，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                            default:
                                mToFreeTiShi = "成功分享，获取今日免费使用部分试题权限或直接购买VIP会员";
                                break;
                        }
                        // From the seventh question on (number >= 6), no share offer is made and
                        // the buy flow opens directly.
                        if (number < 6) {
                            new SweetAlertDialog(mContext, 3)
                                    .setTitleText("获取VIP使用权限")
                                    .setContentText(mToFreeTiShi)
                                    .setCancelText("免费分享")
                                    .setConfirmText("直接购买")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The handler gets the current freeNumber before the
                                            // increment. The incremented value is then stored
                                            // under today + "freeNumber", so the next prompt on
                                            // the same day moves on to the next target.
                                            sDialog.dismiss();
                                            //分享
                                            handlerImageSpan.sendEmptyMessage(freeNumber);
                                            freeNumber += 1;
                                            ConfigManager.Instance(mContext).putInt(today + "freeNumber", freeNumber);
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Buying logs a share record with "2" before opening
                                            // the purchase flow.
                                            addUserShareRecord("2");
                                            buyVip();
                                        }
                                    })
                                    .show();
                        } else {
                            buyVip();
                        }
                    }
                    // This return covers both the free path and the prompt path. Neither one runs
                    // the scroll or the stats log below; only VIP or bought users reach them.
                    return;
                }

                // For VIP or bought users, the analysis toggle opens both panels together and
                // closes both together.
                if (ll_answer_option_3_reduc.getVisibility() == View.VISIBLE) {
                    ll_answer_option_3_reduc.setVisibility(View.GONE);
                    ll_answer_option_3_answer.setVisibility(View.GONE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.fragment_text));
                    showAswerSelect(false);
                } else {
                    ll_answer_option_3_reduc.setVisibility(View.VISIBLE);
                    ll_answer_option_3_answer.setVisibility(View.VISIBLE);
                    title_question_content_option_answer.setTextColor(getResources().getColor(R.color.fragment_text));
                    title_question_content_option_expain.setTextColor(getResources().getColor(R.color.orange));
                    showAswerSelect(true);
                }
                HIGH_SCROLL = title_question_title.getHeight();
                handler.postDelayed(runnable, 200);
                UserCountInfo mUserCountInfo = new UserCountInfo();
                mUserCountInfo.page_code = "KaoyanYearBase";
                mUserCountInfo.page_name = "考研数学做题详情";
                mUserCountInfo.from_page_code = "KaoyanYearBase";
                mUserCountInfo.from_page_name = "考研数学做题详情";
                //eg.Button_{0} ${index} 0 0
                mUserCountInfo.from_position_code = "Button_" + DataManager.Instance().KaoyanTestinfo.get(number).s_num + "_5_2";
                mUserCountInfo.from_position_name = "解析";
                mUserCountInfo.vendor = ConfigManager.Instance(mContext).loadString("channel") + "";
                //eg.test_content_detail_action
                mUserCountInfo.content_type = "test_content_detail_action";
                mUserCountInfo.ext1 = DataManager.Instance().PageStats_year + "";
                mUserCountInfo.ext2 = DataManager.Instance().PageStats_title + "";
                mUserCountInfo.ext3 = DataManager.Instance().PageStats_index + "";
                mUserCountInfo.ext4 = DataManager.Instance().PageStats_Number_text + "";
                mUserCountInfo.ext5 = "解析";
                mUserCountInfo.ext6 = DataManager.Instance().KaoyanTestinfo.get(number).s_num + "";
                mUserCountInfo.ext7 = DataManager.Instance().KaoyanTestinfo.get(number).MyAnswer + "";
                mUserCountInfo.ext8 = DataManager.Instance().KaoyanTestinfo.get(number).answer + "";
                UIUtils.setPageStatslog(mUserCountInfo);
            }
        });
        title_question_content_option_share = (Button) findViewById(R.id.title_question_content_option_share);
        title_question_content_option_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // wrongNumber is shared with btn_start_to_do. The hint toast appears only on the
                // first tap of either button in this activity instance. intoWrongBase() runs on
                // every tap.
                if (wrongNumber == 1) {
                    Toast.makeText(mContext, "温馨提示：通过加入错题按纽把错题添加到错题本", 2).show();
                }
                intoWrongBase();
                wrongNumber += 1;
            }
        });


        tv_kaoyan_left = (TextView) findViewById(R.id.tv_kaoyan_left);
        tv_kaoyan_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                topQuestion();
            }
        });
        ig_kaoyan_left = (ImageView) findViewById(R.id.ig_kaoyan_left);
        ig_kaoyan_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                topQuestion();
            }
        });
        tv_kaoyan_right = (TextView) findViewById(R.id.tv_kaoyan_right);
        tv_kaoyan_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                nextQuestion();
            }
        });
        ig_kaoyan_right = (ImageView) findViewById(R.id.ig_kaoyan_right);
        ig_kaoyan_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                nextQuestion();
            }
        });


        tv_kaoyan_kefu = (TextView) findViewById(R.id.tv_kaoyan_kefu);
        ll_kaoyan_kefu = (LinearLayout) findViewById(R.id.ll_kaoyan_kefu);
        ll_kaoyan_kefu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                smallImgClick(tv_kaoyan_kefu, "choice");
            }
        });

        linearlayout_answer_option_1 = (LinearLayout) findViewById(R.id.linearlayout_answer_option_1);

        ll_answer_option_3_answer = (LinearLayout) findViewById(R.id.ll_answer_option_3_answer);
        ll_answer_option_3_reduc = (LinearLayout) findViewById(R.id.ll_answer_option_3_reduc);//显示分析
        textview_answer_option_3_answer = (TextView) findViewById(R.id.textview_answer_option_3_answer);


        ll_item_answer_option_3_expain = (LinearLayout) findViewById(R.id.ll_item_answer_option_3_expain);
        textview_answer_option_3_expain_title = (TextView) findViewById(R.id.textview_answer_option_3_expain_title);
        textview_answer_option_3_expain_html = (TextView) findViewById(R.id.textview_answer_option_3_expain_html);

        ll_item_answer_option_4_class = (LinearLayout) findViewById(R.id.ll_item_answer_option_4_class);

        ll_start_to_do = (LinearLayout) findViewById(R.id.ll_start_to_do);
        btn_start_to_do = (Button) findViewById(R.id.btn_start_to_do);
        ll_start_to_do.setVisibility(View.GONE);
        relativelayout_answer_and_expain = (LinearLayout) findViewById(R.id.relativelayout_answer_and_expain);

        subjective_page = (SubjectivePagezheng) findViewById(R.id.subjective_page);
        // The subjective page starts hidden. mQuestionType is set once here and not changed in
        // this file.
        subjective_page.setVisibility(View.GONE);
        subjective_page.mQuestionType = "writting";
        btn_start_to_do.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //加入错题本
                if (wrongNumber == 1) {
                    Toast.makeText(mContext, "温馨提示：通过加入错题按纽把错题添加到错题本", 2).show();
                }
                intoWrongBase();
                wrongNumber += 1;

            }
        });

        // The prev/next bar is hidden while the subjective page has focus and shown again when it
        // loses focus.
        subjective_page.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    linearlayout_shangxia.setVisibility(View.GONE);
                } else {
                    linearlayout_shangxia.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * freeNumber picks the share target in the analysis prompt. wrongNumber counts wrong-book
     * taps, so the hint shows only while it is 1.
     */
    int freeNumber = 1;
    int wrongNumber = 1;

    /**
     * 800 is used only until an answer or analysis tap replaces it with the question title's
     * height.
     */
    int HIGH_SCROLL = 800;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * scroll runnable runs on that thread.
     */
    Handler handler = new Handler();

    //滚动到 HIGH_SCROLL 位置
    private Runnable runnable = new Runnable() {
        public void run() {
            my_ScrollView.smoothScrollTo(0, HIGH_SCROLL);
        }
    };
}
