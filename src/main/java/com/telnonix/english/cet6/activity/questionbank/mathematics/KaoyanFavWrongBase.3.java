package com.telnonix.english.cet6.activity.questionbank.mathematics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.telnonix.english.cet6.entity.MyTiKuWrongInfo;
import com.telnonix.english.cet6.entity.TestInfo;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.sqlite.ZDBHelper;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.squareup.picasso.Picasso;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Review screen for one saved question, taken from either the wrong-answer list or the favourites
 * list, with all answering controls hidden.
 */
public class KaoyanFavWrongBase extends BasisActivity {
	ImageView ad_class_image;
	ImageView ad_class_image_4;
    private Context mContext;
    String today;
    Button title_question_content_option_A;
    Button title_question_content_option_B;
    Button title_question_content_option_C;
    Button title_question_content_option_D;
    Button title_question_content_option_E;
    Button btn_title_delete;

    Button title_question_content_option_answer;
    Button title_question_content_option_expain;
    Button title_question_content_option_share;
    Button title_question_content_option_tijiao;
    Button title_question_content_option_shoucang;
    Button title_question_content_option_vipinfo;
    TestInfo mTestInfo;
    String curPosition = "";
    int curQuestion = 0;
    String title = "";
    String parent_title = "";
    TextView TextView_title;
    String unittype = "";
    String type;


    int screenwidth;

    String media_url="";
	int adClassIndex = 0;

    ZDBHelper helper;
    public ArrayList<MyTiKuWrongInfo> wrongTikuInfoList = new ArrayList<MyTiKuWrongInfo>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kaoyan_main_mathematics_layout);
        mContext = this;

		Intent intent = getIntent();
		// The "position" extra is 1-based and is turned into a list index, so position 3 selects
		// index 2.
		curQuestion = intent.getIntExtra("position", 0) - 1;
		curPosition=curPosition+"";
		type = intent.getStringExtra("type");
		mTestInfo = DataManager.Instance().curTestInfo;
		if (helper == null)
			helper = new ZDBHelper(mContext);

		// "type" must be present: "wrong" picks the wrong-answer list and any other value picks
		// favourites. The field then refers to DataManager's list itself, not a copy.
		if (type.equals("wrong")) {
			wrongTikuInfoList = DataManager.Instance().wrongTikuInfoList;
		} else {
			wrongTikuInfoList = DataManager.Instance().favTikuInfoList;
		}

		mTestInfo = DataManager.Instance().curTestInfo;
		title = intent.getStringExtra("title");
		parent_title = intent.getStringExtra("parent_title");
		unittype = intent.getStringExtra("unittype");

		// A non-empty year replaces the title passed in the intent.
		if (!TextUtils.isEmpty(mTestInfo.year))
			title = mTestInfo.year + "真题";

		today = new SimpleDateFormat("yyyy年MM月dd日")
				.format(new Date(System.currentTimeMillis()));

		findView();

        TextView_title.setText(""+title);


		// Every answer, submit, favourite, share and delete control starts hidden, so this screen
		// can only show the question.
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
        title_question_content_option_share.setVisibility(View.GONE);
		btn_title_delete.setVisibility(View.GONE);

		// Load the question from the server when only its id is cached locally
		if(curQuestion<wrongTikuInfoList.size()) {
			if (wrongTikuInfoList.get(curQuestion).kaoyanTestInfo.title
					.equals("")) {
				getFragmentDate(wrongTikuInfoList.get(curQuestion).question_id);
			} else {
				setData(curQuestion);
			}
		}


		screenwidth = SPUtils.getScreenWidth("screenWidth", 0);


		screenwidth -= 90;

		String imgurl= ConfigManager.Instance(mContext).loadString("adClassImageUrl");
			imgurl=DataManager.Instance().myRecoAdClassList.get(adClassIndex).imgurl;
		ad_class_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Picasso.get().load(imgurl).into(ad_class_image);

		String is_miReview =  ConfigManager.Instance(mContext).loadString("is_miReview");
		LinearLayout ll_item_answer_option_3_class=(LinearLayout)findViewById(R.id.ll_item_answer_option_3_class);
		// The third option row is hidden only when the stored review flag contains this marker; in
		// every other case it is shown.
		if(is_miReview.contains("9.475.0608")){
			 ll_item_answer_option_3_class.setVisibility(View.GONE);
		}else{
             ll_item_answer_option_3_class.setVisibility(View.VISIBLE);
        }

		ad_class_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					toClassDetils();
			}
		});

		ad_class_image_4.setScaleType(ImageView.ScaleType.FIT_XY);
		Picasso.get().load("https://video.example/image/default/6E666005EE6B48F4B092573C69A21868-6-2.png").into(ad_class_image_4);
		ad_class_image_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					verifyVipinfo(media_url);
			}
		});

		// Both banners share a 640x360 aspect ratio
		android.view.ViewGroup.LayoutParams params = ad_class_image_4.getLayoutParams();
		// The banner width is the stored screen width minus 260, and the height keeps 640:360. For
		// a 1080 screen, w is 820 and the height is 820*360/640 = 461 after integer division.
		int w =SPUtils.getScreenWidth("screenWidth", 0)-160;
			w -=100;
		params.height=w*360/640;
		params.width=w;

		ad_class_image_4.setLayoutParams(params);
		// Both images get the same LayoutParams object, so they always end up the same size.
		ad_class_image.setLayoutParams(params);

	}



	/**
	 * The class, item and lesson ids are fixed here, so every video opened from this screen plays
	 * under the same course.
	 */
	private void goToPlay(String medieUrl) {
			Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
			intent.putExtra("videoInfo", medieUrl);
			intent.putExtra("videoStyle", "1");
			intent.putExtra("classid", "11358");
			intent.putExtra("id", "68257");
			intent.putExtra("lessonid", "");
			startActivity(intent);
	}

	private void verifyVipinfo(String medieUrl) {
        // Only a VIP flag of exactly 1 starts playback; any other value shows the VIP prompt
        // instead.
        if(SettingConfig.Instance(mContext).isVip()==1){
			goToPlay(medieUrl);
        }else {
			DialogThridUtils.showVipWindowDialog("KaoyanBase","考研数学米考试题库做题详情",mContext,true,true);
		}
	}

}
