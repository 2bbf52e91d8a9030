/*
 * Shows an invitation screen for a Myisfission offer passed in the starting intent, and shares a
 * link to it. onCreate binds the views, reads the offer and an image URL from the extras, and only
 * then fills the title texts and wires the back, share and bottom-bar clicks. Both share triggers
 * call ShareFission, which builds a title, a text and a URL carrying the offer id, channel,
 * platform and, when known, location, and hands them to a one-key share dialog.
 */
package com.telnonix.english.cet6.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.AMapLocalParam;
import com.telnonix.english.cet6.entity.Myisfission;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;

public class FissionActivity extends BasisActivity {

	String imageUrl;

	Myisfission mMyisfission;
	@BindView(R.id.btn_title_left)
	public Button btn_title_left;

	@BindView(R.id.btn_title_right)
	public Button btn_title_right;

	@BindView(R.id.btn_title)
	public Button btn_title;

	@BindView(R.id.title_number)
	public TextView title_number;

	@BindView(R.id.title_tv)
	public TextView title_tv;

	@BindView(R.id.ll_bottom)
	public LinearLayout ll_bottom;

	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fission);
		// Binding must come before setView, which uses the bound fields.
		ButterKnife.bind(this);
		mContext = this;
		ini();
		// Without a "fission" extra the screen stays unfilled and no click listeners are set.
		if(mMyisfission != null)
			setView();
	}

	private void ini(){
		Intent intent = getIntent();
		mMyisfission = (Myisfission) intent.getSerializableExtra("fission");
		imageUrl = intent.getStringExtra("imageurl");
	}

	private void setView(){
		btn_title_right.setBackground(getResources().getDrawable(R.drawable.share));
		btn_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareFission(mMyisfission);
			}
		});

		btn_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if(mMyisfission != null){
			btn_title.setText(mMyisfission.display_title + "");
			// With need_user_amount 5 this reads 邀请5位好友助力，可免费领取.
			title_number.setText("邀请" + mMyisfission.need_user_amount + "位好友助力，可免费领取");
			title_tv.setText("跪求帮免费领《" + mMyisfission.display_title + "》");
		}

		ll_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareFission(mMyisfission);
			}
		});


	}
	public void ShareFission( Myisfission mMyisfission ) {
		// An empty or null link falls back to a fixed help URL.
		if(TextUtils.isEmpty(mMyisfission.link_url))
			mMyisfission.link_url = "https://www.exam-app.example/activity/fission/help?fission_id=1&fission_referee_phone=";
		// For type "1" the link acts as a format string filled with the offer id and the stored
		// phone; this overwrites the field on the passed object.
		if("1".equals(mMyisfission.fission_type)){
			mMyisfission.link_url = String.format(mMyisfission.link_url,mMyisfission.id,ConfigManager.Instance(mContext).loadString("phone"));
		}

		String title = "《" + mMyisfission.display_title + "》一键帮我免费领！";


		String text = "【"+mMyisfission.fission_name+"】《" + mMyisfission.display_title + "》一键帮我免费领！立即领取，限" + mMyisfission.need_user_amount + "人。" + mMyisfission.link_url + "&classid=" + mMyisfission.object_id;
		// Query suffix marking the channel and platform; a non-empty location description is
		// appended to it.
		String stat = "&userfrom=cet6_" + DataManager.Instance().channel + "_9.475.0608&platiform=android";
		String mLocationDes = AMapLocalParam.mLocationDes;
		if(mLocationDes != null && !mLocationDes.equals("")) {
			stat = stat + "&location=" + AMapLocalParam.mLocationDes;
		}

		text += stat;

		// The share URL is the link plus the class id plus stat, the same tail that is appended to
		// the text.
		String shareUrl = mMyisfission.link_url + "&classid=" + mMyisfission.object_id + stat;
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(title);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(shareUrl);
		// text是分享文本
		oks.setText(text);

		// url是分享链接
		oks.setUrl(shareUrl);

		// comment是我对这条分享的评论
		oks.setComment(text);

		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(text);

		oks.setAddress("题海学堂");
		oks.setImageUrl(imageUrl);

		// A zero latitude is treated as no fix, so no coordinates are attached.
		if(AMapLocalParam.mLocationLat != 0f) {
			oks.setLatitude(AMapLocalParam.mLocationLat);
			oks.setLongitude(AMapLocalParam.mLocationlng);
		}
		// 执行分享
		oks.show(mContext);
	}

}
