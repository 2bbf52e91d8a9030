package com.telnonix.english.cet6.activity.questionbank.tiku;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.excellentcourse.AdvancedPlayActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.KaoyanTestInfo;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.entity.VipInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.subtitle.TextPage;
import com.squareup.picasso.Picasso;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Question detail screen: screen setup, answer-panel and ad handling, and the
 * VIP purchase dialogs.
 */
public class TikuDetailBase extends BasisActivity {

    TestInfo mTestInfo;

    String pid, weid,gpid,libraryid,today;
    String title = "";
    String media_url = "";

    String curPosition = "";

    int adClassIndex = 0;

    int screenwidth;
    ImageView ad_class_image,ad_class_image_4;

    TextView TextView_title;
    Button btn_title,btn_title_delete;
    LinearLayout ll_item_answer_option_3_class;
    TextView title_question_book_title,title_question_book_title_html;
    Button title_question_content_option_A,title_question_content_option_B,title_question_content_option_C,
            title_question_content_option_D,title_question_content_option_E;
    Button title_question_content_option_answer,title_question_content_option_expain,
            title_question_content_option_shoucang,title_question_content_option_tijiao,
            title_question_content_option_vipinfo;
    TextPage title_question_title_a,title_question_title_b,title_question_title_c,
            title_question_title_d,title_question_title_e;

    private Context mContext;

    String endvip;
    String vipid = "16";
    String is_buy = "0";
    String testTitle = "";
    int freeNumber = 1;
    TextView title_info_question_title;

    public VipInfo vi=new VipInfo();
    /**
     * Created on the main thread while the activity is built, so these toasts and dialogs run on
     * the UI thread. what: 0 means VIP (with or without an end date), 1 means not VIP, 2 means
     * network error, 3 and 4 mean add succeeded or failed.
     */
    Handler handler2 = new Handler()
    {
        @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                if (TextUtils.isEmpty(endvip)) {
                    CustomToast.showToast(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!", 3000);
                } else {
                    CustomToast.showToast(mContext, "您的VIP有效期至："+endvip, 3000);
                }
                break;
            case 1:
                CustomToast.showToast(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!", 3000);
                DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail", "听力真题详情", mContext, true, true);
                break;
            case 2:
                CustomToast.showToast(mContext, "网络异常", 1000);
                break;
            case 3:
                CustomToast.showToast(mContext, "添加成功！", 1000);
                break;
            case 4:
                CustomToast.showToast(mContext, "添加失败！", 1000);
                break;
            default:
                break;
        }
    }
    };

    int number = 0;

    int curQuestion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_tiku_layout);

        mContext = this;

        Intent intent = getIntent();

        title = intent.getStringExtra("weid");

        pid = intent.getStringExtra("pid");
        weid = intent.getStringExtra("weid");

        // Replaces the "16" default with the shared vipid before getClasspayrecord uses it below.
        vipid = DataManager.Instance().vipid ;
        gpid = intent.getStringExtra("gpid");
        libraryid = intent.getStringExtra("libraryid");
        getdluri();


        curPosition = "" + intent.getIntExtra("position", 0);

        // Both counters start from the same extra. A value above 0 means an attempt is being
        // resumed rather than started.
        number = curQuestion = intent.getIntExtra("curQuestion", 0);

        mTestInfo = DataManager.Instance().curTestInfo;

        title = intent.getStringExtra("title");
        getClasspayrecord(vipid);
        // The pattern has only the day, so today changes once per day. Keys built from it, such as
        // the free-count key below, start fresh each day.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");//设置日期格式
        SimpleDateFormat df11 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");//设置日期格式
        Date date = new Date(System.currentTimeMillis());
        today = df.format(date);
        // When resuming, the attempt title saved under libraryid is reused. A new attempt stores
        // "<yyyy年MM月dd日 HH:mm:ss> <libraryid>" under that same key, replacing any earlier title.
        if(number>0) {
            testTitle = ConfigManager.Instance(mContext).loadString(libraryid);
        }else  {
            testTitle = df11.format(date)+" "+libraryid;
            ConfigManager.Instance(mContext).putString(libraryid,testTitle);
        }

        findView();

        // Every question field starts blank and every option and action button starts hidden. In
        // this method only btn_title_delete is shown again.
        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");


        title_question_book_title.setText("");

        title_question_book_title_html.setText("");

        TextView_title.setText(""+title);

        title_question_content_option_A.setVisibility(View.GONE);
        title_question_content_option_B.setVisibility(View.GONE);
        title_question_content_option_C.setVisibility(View.GONE);
        title_question_content_option_D.setVisibility(View.GONE);
        title_question_content_option_E.setVisibility(View.GONE);

        title_question_content_option_tijiao.setVisibility(View.GONE);
        title_question_content_option_shoucang.setVisibility(View.GONE);
        title_question_content_option_vipinfo.setVisibility(View.GONE);
        title_question_content_option_answer.setVisibility(View.GONE);
        title_question_content_option_expain.setVisibility(View.GONE);
        btn_title_delete.setVisibility(View.GONE);


        if(!TextUtils.isEmpty(curPosition)) {
            if(curPosition.equals("wrong")) {
                btn_title_delete.setVisibility(View.VISIBLE);

                for(KaoyanTestInfo ki: DataManager.Instance().AllmWrongTestInfo
                ) {

                    if(mTestInfo.time==ki.time) {
                        DataManager.Instance().KaoyanTestinfo.add(ki);
                    }
                }



                if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
                    setData(number);
                    btn_title.setText(""+title);
                }
            } else if(curPosition.equals("collection")) {
                btn_title_delete.setVisibility(View.VISIBLE);
                DataManager.Instance().KaoyanTestinfo = DataManager.Instance().AllmCollectionTestInfo;


                if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
                    setData(number);
                    btn_title.setText(""+title);
                }

            } else {
                String zjtitle =  ConfigManager.Instance(mContext).loadString("ZuiXinZhuanJie");
               // Saved questions are drawn at once only when resuming and the incoming title
               // equals the one stored under "ZuiXinZhuanJie".
               if(number > 0) {
                   if(zjtitle.equals(intent.getStringExtra("title"))){
                       btn_title_delete.setVisibility(View.GONE);
                       if(DataManager.Instance().KaoyanTestinfo!=null&&DataManager.Instance().KaoyanTestinfo.size()>0) {
                           setData(number);

                           btn_title.setText(""+title);
                       }
                   }

               }

            }
        }
        //加载试题
        getTestData();
        initPupWindow();


        // The free count is kept per day under today + "freeNumber". A negative stored value is
        // replaced by 1 and written back.
        freeNumber = ConfigManager.Instance(mContext).loadInt(today+"freeNumber");

        if(freeNumber<0) {
            ConfigManager.Instance(mContext).putInt(today+"freeNumber",1);
            freeNumber=1;
        }

        screenwidth = SPUtils.getScreenWidth("screenWidth", 0);

        screenwidth=screenwidth-90;
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");

        // An empty list hides the panel. Otherwise the image at adClassIndex (0, the first entry)
        // is loaded.
        if(DataManager.Instance().myRecoAdClassList.size()==0) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
            String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
            ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);

            Picasso.get().load(imgurl).into(ad_class_image);
        }

        // This check runs after the list check and sets visibility in both branches, so it decides
        // the panel's final state.
        if(is_miReview.contains("9.475.0608")) {
            ll_item_answer_option_3_class.setVisibility(View.GONE);
        }else  {
            ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }



        ad_class_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
           toClassDetils();
            }
        });

        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
       Picasso.get()
                .load("https://video.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png")
                .into(ad_class_image_4);

        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // media_url is passed as the video info to play. Its value is whatever it holds
                // when the image is tapped.
                verifyVipinfo(media_url);
            }
        });

        ViewGroup.LayoutParams lp4 = ad_class_image_4.getLayoutParams();
        // The width leaves 260 px of screen margin, and the height keeps a 640:360 ratio. For
        // example, a 1080 px screen gives 820 wide and 820 * 360 / 640 = 461 high (integer
        // division).
        int ww4 = SPUtils.getScreenWidth("screenWidth", 0) - 160 - 100;
        lp4.height = ww4 * 360 / 640;
        lp4.width = ww4;
        ad_class_image_4.setLayoutParams(lp4);
        // Both ad images get the same LayoutParams instance, so they always share one size.
        ad_class_image.setLayoutParams(lp4);
    }


    /**
     * Opens playback with fixed class and lesson ids. Only the video info comes from the caller.
     */
    private void goToPlay(String videoInfo) {
        Intent intent = new Intent(mContext,
                AdvancedPlayActivity.class);
        intent.putExtra("videoInfo", videoInfo);
        intent.putExtra("videoStyle", "1");
        intent.putExtra("classid", "11358");
        intent.putExtra("id", "68257");
        intent.putExtra("lessonid", "");
        startActivity(intent);

    }

    /**
     * Playback is allowed if either the VIP flag equals 1 or is_buy is "1". Anything else leads to
     * the purchase prompt.
     */
    private void verifyVipinfo(String videoinfo) {

        if (SettingConfig.Instance(mContext).isVip() == 1|| is_buy.equals("1")) {
            goToPlay(videoinfo);
        } else {
            buyVip();
        }

    }
    /**
     * This is a two-step prompt. The first dialog asks whether to buy at all, and its confirm
     * button opens a second dialog that chooses single-subject or platform-wide VIP.
     */
    private void buyVip() {
        SweetAlertDialog sd = new SweetAlertDialog(mContext, 3);
        sd.setTitleText("购买会员享受会员服务?")
                .setContentText("购买VIP会员，享受VIP会员服务")
                .setCancelText("已经购买过")
                .setConfirmText("现在购买")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {

                        sDialog.dismiss();
                        // The "already bought" choice only tells the user to refresh from the VIP
                        // button. It does not re-check membership here.
                        CustomToast.showToast(mContext, "已经购买了会员同学，通过右上角'VIP'按纽刷新会员，更新VIP会员信息。"+endvip, 3000);
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        new SweetAlertDialog(mContext, 3)
                                .setTitleText("获取VIP使用权限")
                                .setContentText("直接购买VIP会员,还是单科年VIP会员")
                                .setCancelText("单科年会员")
                                .setConfirmText("全平台会员")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {

                                        sDialog.dismiss();
                                        toSingleVipInfo();
                                        // "3" records the single-subject choice. The platform-wide
                                        // branch records "2".
                                        addUserShareRecord("3");
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {

                                        sDialog.dismiss();
                                        addUserShareRecord("2");
                                        DialogThridUtils.showVipWindowDialog("KaoyanBase", "考研数学示例题库做题详情", mContext, true, true);
                                    }
                                })
                                .show();

                        // The first dialog is dismissed only after the second one is shown.
                        sDialog.dismiss();

                    }
                })
                .show();
    }

}
