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
 * Shows question details for one of three lists, chosen by the "type" extra. It also shows a
 * course advert panel and a VIP-gated video image.
 */
public class TikuOptDetailBase extends BasisActivity {

	private Context mContext;

    String  type = "";
    String  media_url ="";

    int curQuestion = 0;

    int adClassIndex = 0;
    int number = 0;
    TestInfo mTestInfo;

    int screenwidth;

    TextView title_info_question_title;
    TextView title_question_book_title;
    TextView title_question_book_title_html;


    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_vipinfo;
    Button title_question_content_option_answer;
    Button title_question_content_option_expain;

    TextPage title_question_title_a;
    TextPage title_question_title_b;
    TextPage title_question_title_c;
    TextPage title_question_title_d;
    TextPage title_question_title_e;

    LinearLayout ll_item_answer_option_3_class;
    ImageView ad_class_image;

    ImageView ad_class_image_4;

    Button btn_title ;
    Button btn_title_delete ;
    
    LinearLayout ll_start_to_do ;

    public VipInfo vi = new VipInfo();
    String vipid = "16";
    String is_buy = "0";
	int freeNumber = 1;

    String today;
    String endvip;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_tiku_layout);
        mContext = this;
        Intent intent = getIntent();
        // "1" loads favourites, "2" loads wrong questions, and any other value loads exercises.
        // The value is compared with equals at the end of onCreate.
        type = intent.getStringExtra("type");

        vipid = DataManager.Instance().vipid;
        curQuestion = intent.getIntExtra("curQuestion",0);

        number = curQuestion;

        mTestInfo = DataManager.Instance().curTestInfo;

        getdluri();

        //verify VipInfo
        getClasspayrecord(this.vipid);
        
        SimpleDateFormat formatter0 = new SimpleDateFormat("yyyy年MM月dd日");
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		// This date string prefixes the freeNumber config key, so the stored count is kept
		// separately for each calendar day.
		today = formatter0.format(curDate);//获取当前时间

        findView();

        title_question_title_a.setText("");
        title_question_title_b.setText("");
        title_question_title_c.setText("");
        title_question_title_d.setText("");
        title_question_title_e.setText("");
        title_question_book_title.setText("");
        title_info_question_title.setText("");
        title_question_book_title.setText("");
        title_question_book_title_html.setText("");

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

        
        initPupWindow();


        
    	// A negative stored value is replaced by 1, both in memory and in the config.
    	freeNumber = ConfigManager.Instance(mContext).loadInt(today+"freeNumber");
        if (freeNumber < 0) {
        	ConfigManager.Instance(mContext).putInt(today+"freeNumber",1);
            freeNumber = 1;
        }

        int width = SPUtils.getScreenWidth("screenWidth", 0);
        // This leaves a 90 px margin. For example, a stored width of 1080 gives 990.
        screenwidth = width - 90;
        
        String is_miReview = ConfigManager.Instance(mContext).loadString("is_miReview");
        
        // The visibility set here is overwritten by the is_miReview check below. Only the image
        // load depends on the list being non-empty, and it always uses entry adClassIndex (0).
        if (DataManager.Instance().myRecoAdClassList.size() != 0) {
        	ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
            String imgurl = DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
            ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Picasso.get().load(imgurl).into(ad_class_image);

        } else {
        	ll_item_answer_option_3_class.setVisibility(View.GONE);
        }

        //bf后台开关
        if (is_miReview.contains("9.475.0608")) {
        	// This runs last, so it decides the panel's visibility. When the flag lacks the
        	// marker, the panel is shown even if the list is empty.
        	ll_item_answer_option_3_class.setVisibility(View.GONE);
        } else {
        	ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }
        
        ad_class_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toClassDetils();
			}

        });


        ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
        String jpgurl = "https://media.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png";
    	Picasso.get().load(jpgurl).into(ad_class_image_4);

        ad_class_image_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
    			verifyVipinfo(media_url);
				}
		});	
        // The video image is sized to a 640:360 ratio from the screen width minus 260 px. For
        // example, 1080 gives a width of 820 and a height of 820*360/640 = 461 after integer
        // division.
        ViewGroup.LayoutParams layoutParams = ad_class_image_4.getLayoutParams();
		int width2 = SPUtils.getScreenWidth("screenWidth", 0)-160-100;
		layoutParams.height = width2*360/640;
		layoutParams.width = width2;
		ad_class_image_4.setLayoutParams(layoutParams);
		// The same LayoutParams instance is given to both images, so they share one size.
		ad_class_image.setLayoutParams(layoutParams);

		if (type.equals("1")) {
			btn_title.setText("我的收藏");
			getQeFav();

		} else if (type.equals("2")) {
			btn_title.setText("我的错题");
			getQeWrong();
			ll_start_to_do.setVisibility(View.VISIBLE);

		} else {
			btn_title.setText("我的练习");
			getQeExercise();

		}
    }


    /**
     * The course and lesson ids are fixed here, so every call opens the same video entry with
     * style "1".
     */
    private void goToPlay(String videoInfo){
    	Intent intent = new Intent(mContext,AdvancedPlayActivity.class);
    	intent.putExtra("videoInfo", videoInfo);
    	intent.putExtra("videoStyle", "1");
    	intent.putExtra("classid", "11358");
    	intent.putExtra("id", "68257");
    	intent.putExtra("lessonid", "");
    	startActivity(intent);
    }

	/**
	 * Playback is allowed for a VIP or when is_buy is "1". Anyone else gets the purchase dialogs.
	 */
	private void verifyVipinfo(String videoInfo) {
		//验证权限
		if (SettingConfig.Instance(mContext).isVip() == 1){

			goToPlay(videoInfo);
			
		} else if (is_buy.equals("1")) {

			goToPlay(videoInfo);
			
		} else {

			buyVip();
		}
		return;
	}
	

    private void buyVip() {
		new SweetAlertDialog(mContext, 3)
        .setTitleText("购买会员享受会员服务?")
        .setContentText("购买VIP会员，享受VIP会员服务")
        .setCancelText("已经购买过")
        .setConfirmText("现在购买")
        .showCancelButton(true)
        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
            	sDialog.dismiss();
            	CustomToast.showToast(mContext, "已经购买了会员同学，通过右上角'VIP'按纽刷新会员，更新VIP会员信息。"+endvip, 3000);
				return;
            }
        })
        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
               	// A second dialog lets the user choose between a single-subject yearly VIP and a
               	// platform-wide VIP. Each choice is recorded with addUserShareRecord before moving
               	// on.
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
                  		addUserShareRecord("3");
                      }
                  })
                  .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                      @Override
                      public void onClick(SweetAlertDialog sDialog) {
                      	sDialog.dismiss();
                  		addUserShareRecord("2");
                  		DialogThridUtils.showVipWindowDialog("KaoyanBase","考研数学示例题库做题详情",mContext,true,true);
                      }
                  })
                  .show();
                  // The first dialog is dismissed after the second one has been shown.
                  sDialog.dismiss();
            }
        })
        .show();
	}
	
    /**
     * msg.what codes: 0 is the VIP status toast, 1 is not VIP plus the purchase window, 2 is a
     * network error, 3/4 are add success/failure, 5 is a wrong question removed, and 6 is a
     * removal failure. Unknown codes do nothing.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Both branches return, so case 0 never falls through into default.
                    if (TextUtils.isEmpty(endvip)) {
                    	CustomToast.showToast(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!",3000);
                    	return;
                    } else {
                    	CustomToast.showToast(mContext, "您的VIP有效期至："+endvip,3000);
                    	return;
                    }

                default:
                    break;
                case 1:
                	CustomToast.showToast(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!",3000);
	                DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail","听力真题详情",mContext,true,true);

                	return;
                case 2:
                	CustomToast.showToast(mContext,"网络异常", 1000);
                	return;
                case 3:
                	CustomToast.showToast(mContext,"添加成功！", 1000);
            		return;
                case 4:
                	CustomToast.showToast(mContext,"添加失败！", 1000);
            		return;
                case 5:
                	CustomToast.showToast(mContext,"错题已移除错题本！", 1000);
                	// The wrong-question list is reloaded so the removed item disappears from
                	// view.
                	getQeWrong();
            		return;

                case 6:
                	CustomToast.showToast(mContext,"错题移除错题本失败，请联系客服帮您解决！", 1000);
            		return;
            }
        }
    };
}
