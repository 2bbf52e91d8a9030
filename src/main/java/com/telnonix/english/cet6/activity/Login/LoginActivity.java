/*
 * Login screen offering SMS, QQ and WeChat sign-in, each gated by an agreement checkbox that
 * onCreate forces unchecked. The QQ and WeChat paths authorize through ShareSDK, copy the platform
 * profile into the Token through PlatformNname fields, and call getThirdLogin. That method either
 * hands an 11-character phone number to loginGetToken or opens LoginSmsActivity with the platform
 * UserId. loginGetToken opens the shared wait dialog, stores the returned token and profile, then
 * calls getVip, which records VIP state, closes the dialog and finishes. A deactivated account
 * instead reaches handler1, which shows a notice and closes the dialog.
 */
package com.telnonix.english.cet6.activity.Login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.StatusBarUtils;
import com.telnonix.english.cet6.activity.usercenter.AllAppActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.bean.AddThirdLoginResponse;
import com.telnonix.english.cet6.course_video.reading.CetLoginTokenResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.manager.DataManager;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.utils.SPUtils;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.mob.MobSDK;

import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BasisActivity {


    /**
     * Filled by ButterKnife.bind in onCreate through LoginActivity_ViewBinding; null before that
     * call and after unbind.
     */
    LinearLayout btn_login_wechat;
    LinearLayout btn_login_qq;
    LinearLayout btn_login_sms;
    CheckBox cb_agreement;
    Button btn_agreementa;
    Button btn_agreementb;

    private static int APP_DELAY = 1;
    /**
     * Shared across all instances by showShortToast, together with oneTime, twoTime and oldMsg, so
     * a single Toast is reused instead of new ones stacking up.
     */
    protected static Toast toast = null;
    private static long oneTime = 0;
    private static long twoTime = 0;
    private static String oldMsg;
    Context mContext;
    /**
     * Wait dialog opened by loginGetToken and closed by getVip, by handler1, or by the error and
     * failure branches of the network calls.
     */
    Dialog mDialog;
    /**
     * Empty until loginGetToken succeeds; getVip sends it as its lookup key.
     */
    String phone = "";
    /**
     * Token through PlatformNname are overwritten by each QQ or WeChat onComplete and read by
     * getThirdLogin; they are not cleared between attempts.
     */
    String Token = "";
    String TokenSecret = "";
    String UserGender = "";
    String UserIcon = "";
    String UserId = "";
    String UserName = "";
    String PlatformNname = "";
    private boolean flag = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must precede ButterKnife.bind, since the binding looks up the views by id in this layout
        // and throws if a required one is missing.
        setContentView(R.layout.mob_login_layout);

        StatusBarUtils.setTranslucentStatus(this);
        ButterKnife.bind(this);

        mContext = this;
        // Reports privacy-policy consent to MobSDK before any ShareSDK platform is used by the
        // buttons below.
        MobSDK.submitPolicyGrantResult(true);

        // SMS login opens LoginSmsActivity with index 0 and an empty UserId, the same screen the
        // third-party path opens with index 1 and a real UserId.
        btn_login_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All three login buttons share this gate; the two agreement buttons below do not
                // check it.
                if (!cb_agreement.isChecked()) {

                    showShortToast(LoginActivity.this, "请勾选同意后才能正常登录");

                } else {

                    Intent it = new Intent(mContext, LoginSmsActivity.class);
                    it.putExtra("index", 0);
                    it.putExtra("UserId", "");
                    mContext.startActivity(it);
                    // Finishing removes this screen from the back stack once the SMS screen takes
                    // over.
                    finish();

                }
            }
        });
        btn_login_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!cb_agreement.isChecked()) {

                    showShortToast(LoginActivity.this, "请勾选同意后才能正常登录");

                } else {


                    Platform plat = ShareSDK.getPlatform(QQ.NAME);
                    plat.isClientValid();
                    // Any still-valid authorization is removed first, so showUser goes through a
                    // fresh login instead of reusing a stored account.
                    if (plat.isAuthValid()) {
                        plat.removeAccount(true);
                    }

                    plat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {

                            // The platform's local record supplies the profile fields copied into
                            // this activity before the server is told about the third-party login.
                            PlatformDb info = platform.getDb();
                            Token = info.getToken();
                            TokenSecret = info.getTokenSecret();
                            UserGender = info.getUserGender();
                            UserIcon = info.getUserIcon();
                            UserId = info.getUserId();
                            UserName = info.getUserName();
                            PlatformNname = info.getPlatformNname();

                            // Uses the values just stored; getThirdLogin observes on the main
                            // thread, so its result handling runs there regardless of this
                            // callback's thread.
                            getThirdLogin();

                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            // Failure and cancel only log; no toast or dialog is shown, and the
                            // user stays on this screen to try again.
                            Log.d("ShareSDK", "onError ---->  登录失败" + throwable.toString());
                            Log.d("ShareSDK", "onError ---->  登录失败" + throwable.getStackTrace().toString());
                            Log.d("ShareSDK", "onError ---->  登录失败" + throwable.getMessage());

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            Log.d("ShareSDK", "onCancel ---->  登录取消");

                        }
                    });
                    plat.SSOSetting(false);  // SSO登录
                    plat.showUser(null);  // 登录并授权


                }
            }
        });
        btn_login_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!cb_agreement.isChecked()) {

                    showShortToast(LoginActivity.this, "请勾选同意后才能正常登录");

                } else {

                    // Same flow as the QQ button, differing only in the platform name and an extra
                    // log of the exported platform data.
                    Platform plat = ShareSDK.getPlatform(Wechat.NAME);

                    plat.isClientValid();
                    if (plat.isAuthValid()) {
                        plat.removeAccount(true);
                    }
                    plat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {

                            Log.d("ShareSDK", "onComplete ---->  登录成功" + platform.getDb().exportData());
                            PlatformDb info = platform.getDb();
                            Token = info.getToken();
                            TokenSecret = info.getTokenSecret();
                            UserGender = info.getUserGender();
                            UserIcon = info.getUserIcon();
                            UserId = info.getUserId();
                            UserName = info.getUserName();
                            PlatformNname = info.getPlatformNname();

                            getThirdLogin();

                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            Log.d("ShareSDK", "onError ---->  登录失败" + throwable.toString());
                            Log.d("ShareSDK", "onError ---->  登录失败" + throwable.getStackTrace().toString());
                            Log.d("ShareSDK", "onError ---->  登录失败" + throwable.getMessage());

                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            Log.d("ShareSDK", "onCancel ---->  登录取消");

                        }
                    });
                    plat.SSOSetting(false);  // SSO登录
                    plat.showUser(null);  // 登录并授权


                }
            }
        });

        // Forced unchecked on every creation, so the user must tick the agreement each time before
        // any login button proceeds.
        cb_agreement.setChecked(false);

        // Opens the agreement page in AllAppActivity, passing its address and title as extras;
        // this screen stays open underneath.
        btn_agreementa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent();
                it.setClass(LoginActivity.this, AllAppActivity.class);
                it.putExtra("url", "http://www.site.example/paper/index/page/category/3/classid/3003.html?test=test");
                it.putExtra("title", "用户协议");
                startActivity(it);
            }
        });
        // Same as above for the privacy page, with a different address and title.
        btn_agreementb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent();
                it.setClass(LoginActivity.this, AllAppActivity.class);
                it.putExtra("url", "http://www.site.example/paper/index/page/category/3/classid/4003.html?test=test");
                it.putExtra("title", "隐私条款");
                startActivity(it);
            }
        });

    }


    /**
     * Exchanges a phone number for a session token. The request carries the stored MAC address,
     * fixed format and platform values, and a version string built from DataManager's channel. On
     * code 200 an is_valid of "0" routes to handler1; otherwise token and profile are saved and
     * getVip continues with the dialog still open. Any other code closes the dialog and shows a
     * retry toast.
     */
    private void loginGetToken(final String phone) {


        // Opened here and left open across the getVip call; each terminal branch downstream closes
        // it.
        mDialog = DialogThridUtils.showWaitDialog(this, "加载中...", true, false);

        // Network work runs on the io scheduler and callbacks on the main thread, which the
        // dialog, toast and handler calls below rely on.
        ServiceFactory.createService("http://api.host.example/", ReviewsService.class).
                loadloginToken(phone,
                        SPUtils.getmacAdress("macAdress", ""),
                        "8888",
                        "json",
                        "cet6_" + DataManager.Instance().channel + "_9.475.0608",
                        "android").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetLoginTokenResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both branches only close the dialog; the activity stays open so the user
                        // can retry.
                        if (e instanceof UnknownHostException) {
                            DialogThridUtils.closeDialog(mDialog);
                        } else {
                            DialogThridUtils.closeDialog(mDialog);

                        }
                    }

                    @Override
                    public void onNext(CetLoginTokenResponse bookListResponse) {

                        if (200 == bookListResponse.getResult_code()) {


                            // An is_valid of "0" marks a deactivated account; nothing is stored in
                            // that case.
                            if (bookListResponse.getInfo().getIs_valid().equals("0")) {




                                // Routed through handler1 rather than shown inline; handler1 also
                                // closes the wait dialog.
                                handler1.sendEmptyMessage(0);

                            } else {
                                // Token and profile are written to both SPUtils and ConfigManager,
                                // so readers of either store see the new login.
                                SPUtils.setToken("token", bookListResponse.getInfo().getToken());

                                ConfigManager.Instance(mContext).putString("token", bookListResponse.getInfo().getToken());
                                ConfigManager.Instance(mContext).putString("userid", bookListResponse.getInfo().getUser_id());
                                ConfigManager.Instance(mContext).putString("username", bookListResponse.getInfo().getUsername());
                                ConfigManager.Instance(mContext).putString("userschool", bookListResponse.getInfo().getSchool());
                                ConfigManager.Instance(mContext).putString("usergrade", bookListResponse.getInfo().getGrade());
                                ConfigManager.Instance(mContext).putString("usermajor", bookListResponse.getInfo().getMajor());
                                ConfigManager.Instance(mContext).putString("endtime", bookListResponse.getInfo().getEnd_time());
                                ConfigManager.Instance(mContext).putString("phone", bookListResponse.getInfo().getPhone_number());

                                // Precondition: is_vip must be an integer string, or
                                // Integer.parseInt throws NumberFormatException before anything
                                // after this line is saved.
                                SettingConfig.Instance(mContext).setVip(Integer.parseInt(bookListResponse.getInfo().getIs_vip()));

                                // Writes the username key a second time, now with the nickname,
                                // after the earlier write with the username.
                                ConfigManager.Instance(mContext).putString("username", bookListResponse.getInfo().getNickname());



                                SPUtils.setPhone("phone", phone);
                                SPUtils.setUserId("user_id", bookListResponse.getInfo().getUser_id());
                                // Login state and user id are saved before getVip runs, so they
                                // persist even if the VIP lookup fails.
                                SPUtils.setStateLogin("loginState", "1");

                                // getVip() reads the phone field
                                LoginActivity.this.phone = phone;

                                getVip();






                            }

                        } else {
                            DialogThridUtils.closeDialog(mDialog);
                            showShortToast(LoginActivity.this, "登录失败，请重试");
                        }
                    }
                });
    }


    /**
     * Looks up VIP status for the phone field. On code 200, is_vip decides the stored flag: "0"
     * gives false, and any other value, including null, gives true (for example "2" gives true);
     * end_time is saved too. Any response then closes the dialog and finishes. Errors do the same,
     * except an UnknownHostException, which only closes the dialog.
     */
    private void getVip() {

        ServiceFactory.createService("http://api.host.example/", ReviewsService.class).
                loadGetVipClass(phone,
                        "cet6",
                        "json",
                        "android").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetLoginTokenResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            DialogThridUtils.closeDialog(mDialog);
                        } else {
                            DialogThridUtils.closeDialog(mDialog);
                            finish();
                        }
                    }

                    @Override
                    public void onNext(CetLoginTokenResponse bookListResponse) {
                        if (200 == bookListResponse.getResult_code()) {
                            if ("0".equals(bookListResponse.getInfo().getIs_vip())) {
                                SPUtils.setIsVipe("is_vip", false);
                            } else {
                                SPUtils.setIsVipe("is_vip", true);

                            }
                            // Saved only on code 200; a non-200 response leaves the previously
                            // stored values in place but still closes and finishes below.
                            SPUtils.setEndTime("endtime", bookListResponse.getInfo().getEnd_time());
                        }
                        DialogThridUtils.closeDialog(mDialog);
                        finish();
                    }
                });

    }

    /**
     * Reports the third-party profile held in the fields to the server with a fixed app tag. On
     * code 200, a phone_number of exactly 11 characters continues into loginGetToken; any other
     * length opens LoginSmsActivity with index 1 and the returned UserId. Non-200 responses do
     * nothing, leaving this screen open. phone_number must be non-null, since length() is called
     * on it.
     */
    private void getThirdLogin() {

        ServiceFactory.createService("http://api.host.example/", ReviewsService.class).
                addThirdLogin(Token,
                        TokenSecret,
                        UserGender,
                        UserIcon,
                        UserId,
                        UserName,
                        PlatformNname,
                        "cet6").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AddThirdLoginResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            DialogThridUtils.closeDialog(mDialog);
                        } else {
                            DialogThridUtils.closeDialog(mDialog);
                            finish();
                        }
                    }

                    @Override
                    public void onNext(AddThirdLoginResponse bookListResponse) {

                        if (200 == bookListResponse.getResult_code()) {

                            // Only the length is checked, not the digits: an 11-character value
                            // goes on to token login, while an empty string opens the SMS screen.
                            if (bookListResponse.getInfo().phone_number.length() == 11) {
                                loginGetToken(bookListResponse.getInfo().phone_number);

                            } else {

                                Intent it = new Intent(mContext, LoginSmsActivity.class);
                                it.putExtra("index", 1);
                                it.putExtra("UserId", bookListResponse.getInfo().UserId);
                                mContext.startActivity(it);
                                finish();

                            }

                        }
                    }
                });

    }

    /**
     * Created during activity construction on the main thread, so messages are handled there. Only
     * message 0 is handled: it shows the deactivated-account alert.
     */
    public Handler handler1 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {

                new SweetAlertDialog(mContext, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("此账号已注销")
                        .setContentText("此账号已注销，如有问题可以加客服QQ：12345678，帮您解答问题!")
                        .setConfirmText("确认")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Clears the local login through AccountManager before dismissing;
                                // the activity itself stays open.
                                AccountManager.Instace(mContext).loginOut();
                                sDialog.dismiss();
                            }
                        })
                        .show();

                // Closed right after the alert is shown, so the wait dialog does not stay behind
                // it.
                DialogThridUtils.closeDialog(mDialog);


            }

        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        APP_DELAY = 1;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 短时间显示Toast
     */
    public static void showShortToast(Context context, String message) {
        // Reuses one static Toast. The first call creates and shows it without setting oldMsg.
        // Later calls show a new message at once; a repeat of oldMsg is shown again only when more
        // than Toast.LENGTH_SHORT has passed since the previous call. Trace: "A" creates the
        // toast, a second "A" still takes the new-message branch because oldMsg is null, and only
        // a third "A" reaches the repeat check.
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            if (message.equals(oldMsg)) {
                if (twoTime - oneTime > Toast.LENGTH_SHORT) {
                    toast.show();
                }
            } else {
                oldMsg = message;
                toast.setText(message);
                toast.show();
            }
            // oneTime advances on every later call, shown or not, so the repeat check measures the
            // gap from the previous call rather than from the last display.
            oneTime = twoTime;
        }
    }


    /**
     * Null or empty input returns false before matches runs. The pattern must cover the whole
     * string, so an 11-digit value starting with 15 passes, while one starting with 16 or one of
     * only 10 digits fails.
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches("[1][34578]\\d{9}");//"[1]"代表第1位为数字1，"[34578]"代表第二位可以为3、4、5、7、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
    }

    /**
     * Returns an empty string for null or empty input, after logging it, and also when decoding
     * throws, since the exception is swallowed.
     */
    public static String toURLDecoded(String value) {
        String result = "";
        if (value == null || value.equals("")) {
            Log.d("toURLDecoded error:", "" + value);
            return result;
        }
        try {
            // The value goes to bytes in the platform default charset and back as UTF-8 before URL
            // decoding. For example a%20b+c becomes "a b c", since URLDecoder turns both %20 and +
            // into spaces, while a malformed escape such as %2 throws and yields "".
            result = URLDecoder.decode(new String(value.getBytes(), "UTF-8"), "UTF-8");
        } catch (Exception e) {
        }
        return result;
    }

}
