package com.telnonix.english.cet6.activity.questionbank.tiku;
import android.content.Context;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.entity.VipInfo;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.INetStateReceiver;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.ErrorResponse;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.protocol.VipInfoRequest;
import com.telnonix.english.cet6.protocol.VipInfoResponse;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.utils.SPUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TikuOptDetailBase extends BasisActivity {
	private Context mContext;
	public VipInfo vi = new VipInfo();

	String endvip;

	/**
	 * Asks the server for VIP status by the stored "phone" value, then reports one of three
	 * message codes: 0 for active, 1 for expired, 2 for any failure.
	 */
	private void GetVipInfo() {
		ClientSession.Instace().asynGetResponse(new VipInfoRequest(ConfigManager.Instance(mContext).loadString("phone")), new IResponseReceiver() {

			@Override
			public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
				VipInfoResponse vipInfoResponse = (VipInfoResponse) response;
				if (vipInfoResponse.result.equals("200")) {
					Date curDate = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					try {
						// end_time parses to midnight at the start of that day, so the VIP already
						// counts as expired during the end day itself.
						Date enddate = sdf.parse(vipInfoResponse.vi.end_time);
						// vi is replaced only after end_time parses. On a ParseException no
						// message is sent and the old vi stays.
						vi = vipInfoResponse.vi;
						if (enddate.getTime() >= curDate.getTime()) {
							SettingConfig.Instance(mContext).setVip(1);
							SPUtils.setIsVipe("is_vip", true);
							// The stored endtime is only written while active. The expired branch
							// leaves any earlier value in place.
							ConfigManager.Instance(mContext).putString("endtime", vipInfoResponse.vi.end_time);
							endvip = sdf.format(enddate.getTime());
							handler2.sendEmptyMessage(0);
						} else {
							SettingConfig.Instance(mContext).setVip(0);
							SPUtils.setIsVipe("is_vip", false);
							handler2.sendEmptyMessage(1);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}

				} else if (vipInfoResponse.result.equals("400")) {
					handler2.sendEmptyMessage(2);
				} else {
					handler2.sendEmptyMessage(2);
				}
			}
		}, null, new INetStateReceiver() {

			@Override
			public void onStartConnect(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onStartSend(BaseHttpRequest request, int rspCookie, int totalLen) {

			}

			@Override
			public void onSend(BaseHttpRequest request, int rspCookie, int sendLen) {

			}

			@Override
			public void onSendFinish(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onStartRecv(BaseHttpRequest request, int rspCookie, int totalLen) {

			}

			@Override
			public void onRecv(BaseHttpRequest request, int rspCookie, int recvLen) {

			}

			@Override
			public void onRecvFinish(BaseHttpRequest request, int rspCookie) {

			}

			@Override
			public void onCancel(BaseHttpRequest request, int rspCookie) {

			}

			// Network errors also send code 2, the same as a server failure.
			@Override
			public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorInfo) {
				handler2.sendEmptyMessage(2);

			}

			@Override
			public void onConnected(BaseHttpRequest request, int rspCookie) {

			}
		});

	}

	private void initHelpData() {

	}
}
