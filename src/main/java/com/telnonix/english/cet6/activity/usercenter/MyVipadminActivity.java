/*
 * Shows the signed-in user's membership status: a name from the stored username or phone, and an
 * expiry line from the stored "endtime". It also offers buttons to refresh from the server, open a
 * renewal web page, or join a members' group. setView reads the stored config once at creation,
 * writes the is_vip flag and wires the click listeners. GetVipInfo queries the server with the
 * stored phone and updates SettingConfig, SPUtils and the stored endtime in its network callback.
 * It then posts a message code to handler, which changes tv_time and shows toasts. getView must
 * run before setView, because setView uses every view that getView looks up.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.application.SpeakingApplication;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.Banner;
import com.telnonix.english.cet6.entity.UserCountInfo;
import com.telnonix.english.cet6.entity.VipInfo;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.INetStateReceiver;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.ErrorResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.protocol.VipInfoRequest;
import com.telnonix.english.cet6.protocol.VipInfoResponse;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.utils.ApplicationUIUtils;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.dialog.CustomToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyVipadminActivity extends BasisActivity{
        private Button btn_title_left , btn_title_right ,tv_title_name;
	Context mContext;
	TextView tv_name,tv_time;
	/**
	 * Expiry date formatted as yyyy-MM-dd by GetVipInfo just before it sends message 0; handler
	 * reads it for the toast and for tv_time.
	 */
	String endvip;
	private LinearLayout rl_join_vip_qun;
	/**
	 * Replaced by the server's VipInfo once a 200 response's end_time has parsed.
	 */
	public  VipInfo vi=new VipInfo();
	private Object view;
	TextView tv_xufei;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.myvip_admin_layout);
		 mContext = this;
		 // Order matters: setView dereferences tv_name, tv_time, rl_join_vip_qun and the buttons,
		 // which stay null until getView has run.
		 getView();
		 setView();
	}

	private void setView() {

		String username = ConfigManager.Instance(mContext).loadString("username");
		String porgnik = ConfigManager.Instance(mContext).loadString("phone");
		// The username wins over the phone; when both are empty, tv_name keeps whatever text the
		// layout gives it.
		if(!username.equals("")){
			tv_name.setText(ConfigManager.Instance(mContext).loadString("username"));
		}else if(!porgnik.equals("")){
			tv_name.setText(ConfigManager.Instance(mContext).loadString("phone"));
		}

		String time = ConfigManager.Instance(mContext).loadString("endtime");
		if (!ConfigManager.Instance(mContext).loadString("endtime").equals("")) {
			SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
			Date d2 = null;
			try {
				// Only the text before the first space is parsed, so a date followed by a time
				// keeps just the date, which parses to local midnight. On the expiry day itself
				// duration is already negative, so the day counts as expired.
				d2 = formatter2.parse(time.split(" ")[0]);
				Date now =new Date();
				long duration=d2.getTime()-now.getTime();
				if(duration>0){
					SPUtils.setIsVipe("is_vip", true);
					tv_time.setText("您的VIP有效期至："+ formatter2.format(d2));
				}else{
					SPUtils.setIsVipe("is_vip", false);
					tv_time.setText("您的VIP已过期：请重新购买！");
				}

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{
			SPUtils.setIsVipe("is_vip", false);
			tv_time.setText("当前不是VIP会员");
		}
		/**
		 * 加入QQ群
		 */
		rl_join_vip_qun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login is checked first. A user who is not logged in is sent to Login. A
				// logged-in user whose isVip() is not 1 gets the purchase dialog instead of the
				// group join.
				if (AccountManager.Instace(MyVipadminActivity.this).checkUserLogin()) {
					if(SettingConfig.Instance(MyVipadminActivity.this).isVip() == 1) {
						//埋点
						final UserCountInfo userCountInfo = new UserCountInfo();
						userCountInfo.page_code = "joinQQGroup";
						userCountInfo.page_name = "加入VIP会员专属QQ群";
						userCountInfo.from_page_code = "UserCenterFragment";
						userCountInfo.from_page_name = "个人";
						userCountInfo.from_position_code = "Button_4";
						userCountInfo.from_position_name = "加入VIP会员专属QQ群";
						userCountInfo.vendor = ""+ ConfigManager.Instance(MyVipadminActivity.this).loadString("channel");
						userCountInfo.content_type = "action";
						userCountInfo.ext1 = "加入VIP会员专属QQ群";
						// The stats event is logged before the join is attempted, so it records
						// the tap whether or not joining succeeds.
						ApplicationUIUtils.setPageStatslog(userCountInfo);
						//获取QQ群标识
						final String qqgroup = ConfigManager.Instance(MyVipadminActivity.this).loadString("vipqun");
						// The group identifier comes from the stored "vipqun" config value.
						AccountManager.Instace(MyVipadminActivity.this).joinQQGroup(qqgroup);
					}else{
						DialogThridUtils.showVipWindowDialog("UserCenterFragment","加入VIP会员专属QQ群", MyVipadminActivity.this,true,true);
					}
				} else {
					AccountManager.Instace(MyVipadminActivity.this).Login(MyVipadminActivity.this);
				}
			}
		});
		btn_title_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    MyVipadminActivity.this.finish();
			}
		});
        btn_title_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Refresh asks the server again; the result reaches the screen only through
				// handler messages.
				GetVipInfo();
			}
		});

		tv_xufei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserCountInfo userCountInfo = new UserCountInfo();
				userCountInfo.page_code = "AllAppActivity";
				userCountInfo.page_name = "Html页面";
				userCountInfo.from_page_code = "MyVipadminActivity";
				userCountInfo.from_page_name = "我的课程";
				userCountInfo.from_position_code = "Button_0";
				userCountInfo.from_position_name = "续费";
				userCountInfo.vendor = ""+ ConfigManager.Instance(mContext).loadString("channel");
				userCountInfo.content_type = "action";
				userCountInfo.ext1 = "我的课程";
				ApplicationUIUtils.setPageStatslog(userCountInfo);
				Banner bannerInfo= new Banner();
				bannerInfo.name = "购买示例学堂全平台VIP会员";
				bannerInfo.url = "https://www.exam-vendor.example/site/info_mgt/payHalfYearAccount?test=test";
				Intent intent = new Intent(MyVipadminActivity.this, AllAppActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle bundle =new Bundle();
				// The banner travels twice: as a serializable extra under the application key, and
				// as separate "url" and "title" string extras.
				bundle.putSerializable
						(SpeakingApplication.DUITANG_INFO_KEY, bannerInfo);
				intent.putExtra("url", bannerInfo.url);
				intent.putExtra("title", bannerInfo.name);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	public void getView(){
		 btn_title_left = (Button)findViewById(R.id.btn_title_left);
		 btn_title_right = (Button)findViewById(R.id.btn_title_right);
		 tv_title_name = (Button)findViewById(R.id.btn_title);
		 tv_name = (TextView)findViewById(R.id.tv_name);
		 tv_time = (TextView)findViewById(R.id.tv_time);
		 tv_title_name.setText("会员管理");
	     btn_title_right.setText("刷新");
	     btn_title_right.setBackground(null);
		tv_xufei = (TextView)findViewById(R.id.tv_xufei);
		rl_join_vip_qun = (LinearLayout)findViewById(R.id.rl_join_vip_qun);
	}

	public void ShareButtonProcess(){
		try {
			DialogThridUtils.showAppPageWindowDialog(mContext, true, true);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Message codes: 0 means a valid membership, 1 means expired, 2 means a network error or a
	 * non-200 result. The Handler is created during construction, so its messages run on the main
	 * thread, where views may be touched.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// With an empty endvip a generic welcome toast is shown, but tv_time is still set
				// with the empty date.
				if(TextUtils.isEmpty(endvip)){
					CustomToast.showToast(mContext, "尊敬VIP会员，您可以享受我们的最优质的服务!", 1000);
				}else {
					CustomToast.showToast(mContext, "您的VIP有效期至：" + endvip , 1000);
				}
				tv_time.setText("您的VIP有效期至："+ endvip);
				break;
			case 1:
				tv_time.setText("您的VIP已过期：请重新购买！");
				CustomToast.showToast(mContext, "您当前不是VIP会员,快快加入我们的会员计划吧!", 1000);
				// Expired users are offered the purchase dialog right after the toast.
				DialogThridUtils.showVipWindowDialog("ListeningQuestionDetail","听力真题详情", MyVipadminActivity.this,true,true);
				break;
			case 2:
				CustomToast.showToast(mContext, "网络异常", 1000);
			}
		}
	};

	private void GetVipInfo() {
		// The stored phone is the key the VIP request is made with.
		String code = ConfigManager.Instance(mContext).loadString("phone");

		VipInfoRequest request = new VipInfoRequest(code);
		 ClientSession.Instace().asynGetResponse(request, new IResponseReceiver() {
			
			@Override
			public void onResponse(BaseHttpResponse response, BaseHttpRequest request,
					int rspCookie) {
				VipInfoResponse BKResp = (VipInfoResponse) response;
				 // Only "200" is parsed; "400" and every other result code post the same
				 // network-error message 2.
				 if(BKResp.result.equals("200")){
					 Date date = new Date(); 
					 SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
					 SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");

					 Date d1;
					try {
						// A parse failure sends no message, so the screen and the stored flags
						// stay unchanged and no toast appears.
						d1 = formatter2.parse(BKResp.vi.end_time);
						 vi = BKResp.vi;
						 // end_time parses to midnight at the start of its day, so "still valid"
						 // means the end date's midnight has not yet passed. Any moment later on
						 // that day falls in the expired branch.
						 if(d1.getTime() >= date.getTime()){
							 SettingConfig.Instance(mContext).setVip(1);
							 SPUtils.setIsVipe("is_vip", true);
							 // The raw end_time is saved so that the next setView shows the
							 // refreshed date.
							 ConfigManager.Instance(mContext).putString("endtime", BKResp.vi.end_time);
							 endvip =formatter.format(d1.getTime());
							 handler.sendEmptyMessage(0);
						 }else{
							 // The expired branch leaves the stored "endtime" as it was, so a
							 // later setView rechecks that old date locally and again shows it as
							 // expired.
							 SettingConfig.Instance(mContext).setVip(0);
							 SPUtils.setIsVipe("is_vip", false);
							 handler.sendEmptyMessage(1);
						 }

					} catch (ParseException e) {
						e.printStackTrace();
					}
				 }else if(BKResp.result.equals("400")){
					 handler.sendEmptyMessage(2);
				 }else{
					 handler.sendEmptyMessage(2);
				 }
			}
		}, null,new INetStateReceiver() {
			
			@Override
			public void onStartSend(BaseHttpRequest request, int rspCookie,
					int totoalLen) {
				
			}
			
			@Override
			public void onStartRecv(BaseHttpRequest request, int rspCookie,
					int totoalLen) {
				
			}
			
			@Override
			public void onStartConnect(BaseHttpRequest request, int rspCookie) {
				
			}
			
			@Override
			public void onSend(BaseHttpRequest request, int rspCookie, int sentLen) {
				
			}
			
			@Override
			public void onSendFinish(BaseHttpRequest request, int rspCookie) {
				
			}
			
			@Override
			public void onRecvFinish(BaseHttpRequest request, int rspCookie) {
				
			}
			
			@Override
			public void onRecv(BaseHttpRequest request, int rspCookie, int recvLen) {
				
			}
			
			@Override
			public void onNetError(BaseHttpRequest request, int rspCookie,
					ErrorResponse error) {
				 // Transport failures post the same message 2 as a non-200 result.
				 handler.sendEmptyMessage(2);
			}
			
			@Override
			public void onConnected(BaseHttpRequest request, int rspCookie) {
				
			}
			
			@Override
			public void onCancel(BaseHttpRequest request, int rspCookie) {
				
			}
		});
	}
	
	
}
