package com.telnonix.english.cet6.activity.questionbank.tiku;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.BannerClassDataResponse;
import com.telnonix.english.cet6.entity.MyClass;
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
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.utils.SPUtils;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TikuDetailBase extends BasisActivity{

    private Context mContext;

    /**
     * Loads the VIP state and reports it to handler2:
     * 0 = active, 1 = expired, 2 = request failed.
     */
    private void GetVipInfo() {
        final String phone = ConfigManager.Instance(mContext).loadString("phone");
        VipInfoRequest VipInfoRequest = new VipInfoRequest(phone);
        ClientSession.Instace().asynGetResponse(VipInfoRequest,
                new IResponseReceiver() {

                    public void onResponse(BaseHttpResponse rsp,
                                           BaseHttpRequest req, int rspCookie) {
                        VipInfoResponse resp = (VipInfoResponse) rsp;
                        if (resp.result.equals("200")) {
                            Date curDate = new Date(System.currentTimeMillis());
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date endTime = formatter.parse(resp.vi.end_time);
                                vi = resp.vi;
                                if (endTime.getTime() >= curDate.getTime()) {
                                    SettingConfig.Instance(mContext).setVip(1);
                                    SPUtils.setIsVipe("is_vip", true);
                                    ConfigManager.Instance(mContext).putString("endtime", resp.vi.end_time);
                                    endvip = formatter.format(endTime.getTime());
                                    handler2.sendEmptyMessage(0);
                                } else {
                                    SettingConfig.Instance(mContext).setVip(0);
                                    SPUtils.setIsVipe("is_vip", false);
                                    handler2.sendEmptyMessage(1);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        } else if (resp.result.equals("400")) {
                            handler2.sendEmptyMessage(2);

                        } else {
                            handler2.sendEmptyMessage(2);
                        }
                    }
                },
                null,
                new INetStateReceiver() {
                    @Override
                    public void onSend(BaseHttpRequest req, int rspCookie, int sendSize) {
                    }

                    @Override
                    public void onStartSend(BaseHttpRequest req, int rspCookie, int dataLen) {
                    }

                    @Override
                    public void onStartRecv(BaseHttpRequest req, int rspCookie, int dataLen) {
                    }

                    @Override
                    public void onRecv(BaseHttpRequest req, int rspCookie, int recvSize) {
                    }

                    @Override
                    public void onConnected(BaseHttpRequest req, int rspCookie) {
                    }

                    public void onCancel(BaseHttpRequest req, int rspCookie) {
                    }

                    public void onNetError(final BaseHttpRequest req,
                                           final int rspCookie, ErrorResponse error) {
                        handler2.sendEmptyMessage(2);
                    }

                    public void onStartConnect(BaseHttpRequest req, int rspCookie) {

                    }

                    @Override
                    public void onSendFinish(BaseHttpRequest req, int len) {
                    }

                    @Override
                    public void onRecvFinish(BaseHttpRequest req, int rspCookie) {
                    }

                });
    }

    String endvip;
    public VipInfo vi = new VipInfo();

    String is_buy = "0";

    private void getClassDetils(String classId ){
        if (!TextUtils.isEmpty(classId)) {
            final ReviewsService service_classDetil = ServiceFactory.createService("http://api.example/", ReviewsService.class);
            service_classDetil.loadCetClassList(classId,SPUtils.getPhone("phone", "")).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BannerClassDataResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof UnknownHostException) {
                            }
                        }

                        @Override
                        public void onNext(BannerClassDataResponse bookListResponse) {
                            int resultCode = bookListResponse.getResult_code();
                            if(200==resultCode && bookListResponse.getInfo()!=null  &&  bookListResponse.getInfo().size()>0 ){
                                String real_price = ((MyClass) bookListResponse.getInfo().get(0)).price;
                                if(real_price.equals("0.01")){
                                    is_buy = "1";
                                    if(is_buy.equals("1")){
                                        Toast.makeText(mContext, "本题库已限时免费，做题，看解析都免费，感谢大家的使用与喜爱！", 3).show();
                                    }
                                }
                            }
                        }
                    });
        }
    }

    private void initHelpData(){

    }

}
