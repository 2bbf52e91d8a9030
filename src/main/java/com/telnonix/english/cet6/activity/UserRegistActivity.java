/*
 * Registration screen. It fills the username and phone from the launching intent, checks the form
 * locally, and on the register button sends a RegistRequest through ClientSession. A send flag and
 * a waiting dialog allow only one request at a time. The network callbacks clear them and post
 * numbered messages to the handler, which shows toasts or opens LoginActivity with the returned
 * name and password and closes this screen. A remote config value saved in ConfigManager under
 * "weburl" can replace the server base URL.
 */
package com.telnonix.english.cet6.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.activity.usercenter.SettingActivity;
import com.telnonix.english.cet6.activity.Login.LoginActivity;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.frame.network.ClientSession;
import com.telnonix.english.cet6.frame.network.INetStateReceiver;
import com.telnonix.english.cet6.frame.network.IResponseReceiver;
import com.telnonix.english.cet6.frame.protocol.BaseHttpRequest;
import com.telnonix.english.cet6.frame.protocol.BaseHttpResponse;
import com.telnonix.english.cet6.frame.protocol.ErrorResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.protocol.RegistRequest;
import com.telnonix.english.cet6.protocol.RegistResponse;
import com.telnonix.english.cet6.util.Constant;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.dialog.WaittingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserRegistActivity extends BasisActivity implements View.OnClickListener {

    private Button btn_title_left, btn_title_right;
    private TextView tv_title_name;

    private Button btn_reset, btn_regist;

    private EditText et_username, et_password, et_password2, et_email;
    private EditText et_phone;
    /**
     * Shared by three paths: onClick shows it before regist(), while onResponse and handler
     * message 2 dismiss it.
     */
    private CustomDialog wettingDialog;
    private String userNameString;
    private String userPwdString;
    private String reUserPwdString;
    private String reUserPhoneString;
    private String emailString;
    private String tokenString;

    /**
     * Toast text for handler message 1, which is posted when the server result is neither "1" nor
     * "2".
     */
    private String registError = "邮箱已注册";
    /**
     * True while a registration request is outstanding. onClick sets it; onResponse or handler
     * message 2 clears it. While it is set, further taps only show a wait toast.
     */
    private boolean send = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_regist2);

        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setBackgroundResource(R.drawable.button_back);

        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.set);

        Button btn_title = (Button) findViewById(R.id.btn_title);
        btn_title.setText("用户中心");

        this.wettingDialog = new WaittingDialog().wettingDialog(this);

        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password2 = (EditText) findViewById(R.id.et_password2);
        et_email = (EditText) findViewById(R.id.et_email);
        et_phone = (EditText) findViewById(R.id.et_phone);

        btn_reset = (Button) findViewById(R.id.btn_reset);
        btn_regist = (Button) findViewById(R.id.btn_regist);

        btn_title_left.setOnClickListener(this);
        btn_title_right.setOnClickListener(this);
        btn_regist.setOnClickListener(this);
        btn_reset.setOnClickListener(this);

        // Both "username" and "userphone" extras are read without a null check, so the caller must
        // supply them. An empty string leaves the field blank, while a non-empty phone is shown
        // and locked against editing.
        Intent intent = getIntent();
        userNameString = intent.getStringExtra("username");
        reUserPhoneString = intent.getStringExtra("userphone");
        if (!userNameString.equals("")) {
            et_username.setText(userNameString);
        }
        if (!reUserPhoneString.equals("")) {
            et_phone.setText(reUserPhoneString);
            et_phone.setEnabled(false);
        } else {
            et_phone.setEnabled(true);
        }

        // 动态修改主体url
        String weburl = MobclickAgent.getConfigParams(this, "weburl");
        if (weburl.contains("http://")) {
            ConfigManager.Instance(this).putString("weburl", weburl);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:

                finish();
                break;
            case R.id.btn_reset:

                // Reset clears four fields but not et_phone, which may hold a locked number passed
                // in by the intent.
                et_username.setText("");
                et_password.setText("");
                et_password2.setText("");
                et_email.setText("");

                break;
            case R.id.btn_regist:

            // Only a form that passes verification() reaches the send check; a failed check has
            // already set an error on the offending field.
            if (verification()) {// 通过验证
                if (send == false) {
                    send = true;
                    this.wettingDialog.show();
                    regist();
                } else {
                    CustomToast.showToast(UserRegistActivity.this, "操作中，请等候", 1000);
                }
            }

                break;
            case R.id.btn_title_right:
                Intent intent = new Intent();
                intent.setClass(this, SettingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 表单验证代码
     *
     * @return boolean 验证通过为true
     */
    public boolean verification() {
        // Checks run in a fixed order and stop at the first failure, which marks only that field.
        // For example, username "abc" has length 3 and fails checkUserId, so the password fields
        // are never examined. The values read here are kept in fields and are overwritten later by
        // the server reply.
        boolean isReg = false;

        userNameString = et_username.getText().toString();
        userPwdString = et_password.getText().toString();
        reUserPwdString = et_password2.getText().toString();
        emailString = et_email.getText().toString();

        if (userNameString.length() == 0) {
            et_username.setError(this.getResources().getString(R.string.regist_check_username_1));
        } else if (!checkUserId(userNameString)) {
            et_username.setError(this.getResources().getString(R.string.regist_check_username_1));
        } else if (userPwdString.length() == 0) {
            et_password.setError(this.getResources().getString(R.string.regist_check_userpwd_1));
        } else if (!checkUserPwd(userPwdString)) {
            et_password.setError(this.getResources().getString(R.string.regist_check_userpwd_1));
        } else if (!reUserPwdString.equals(userPwdString)) {
            et_password2.setError(this.getResources().getString(R.string.regist_check_reuserpwd));
        } else if (emailString.length() == 0) {
            et_email.setError(this.getResources().getString(R.string.regist_check_email_1));
        } else if (!emailCheck(emailString)) {
            et_email.setError(this.getResources().getString(R.string.regist_check_email_2));
        } else {
            isReg = true;
        }

        return isReg;
    }

    /**
     * 用户名检验
     *
     * @return boolean
     */
    public boolean checkUserId(String userId) {
        // Accepts lengths 4 to 10 inclusive: "abcd" passes, an 11-character name fails. Characters
        // themselves are not checked.
        return userId.length() >= 4 && userId.length() <= 10 ? true : false;
    }

    /**
     * 用户密码检验
     *
     * @return boolean
     */
    public boolean checkUserPwd(String userPwd) {
        // Accepts lengths 6 to 12 inclusive, with no character rules.
        return userPwd.length() >= 6 && userPwd.length() <= 12 ? true : false;
    }

    /**
     * 检验Email
     *
     * @param email
     */
    public boolean emailCheck(String email) {
        String check = "^([a-z0-ArrayA-Z]+[-_|\\.]?)+[a-z0-ArrayA-Z]@([a-z0-ArrayA-Z]+(-[a-z0-ArrayA-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        // matches() requires the whole address to fit the pattern, not just a part of it.
        return matcher.matches();
    }

    /**
     * 注册handler
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message codes: 1 is a server rejection shown with registError, 2 a network failure,
            // 3 an existing account, and 6 a finished registration. The handler was created with
            // the activity on the UI thread, so toasts and screen changes run there.
            switch (msg.what) {
                case 1:
                    CustomToast.showToast(UserRegistActivity.this, registError, 1000);

                    break;

                case 2:
                    // Only this path clears send and the dialog for network errors, because
                    // onNetError just posts the message.
                    send = false;
                    wettingDialog.dismiss();
                    CustomToast.showToast(UserRegistActivity.this, R.string.net_disconected, 1000);

                    break;
                case 3:
                    CustomToast.showToast(UserRegistActivity.this, "账号已存在", 1000);
                // Case 3 has no break, so an existing account also runs case 6 and moves to the
                // login screen.
                case 6:
                    Intent intent = new Intent(UserRegistActivity.this, LoginActivity.class);
                    // After success these hold the nickname and password from the server reply,
                    // set in onResponse before message 6 was posted.
                    intent.putExtra("userName", userNameString);
                    intent.putExtra("userPwd", userPwdString);
                    startActivity(intent);

                    // Finishing here means going back from the login screen does not return to
                    // this form.
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 执行注册，并将注册信息都存入全局对象当中
     */
    private void regist() {
        String userurl = "http://203.0.113.10/cms/index.php?module=api&controller=members&action=Register";
        String weburl = ConfigManager.Instance(this).loadString("weburl");
        if (weburl.contains("http://")) {
            userurl = weburl + "index.php?module=api&controller=members&action=Register";
        }

        // Only the response receiver and onNetError act; every other net-state callback below is
        // empty.
        ClientSession.Instace().asynGetResponse(
                new RegistRequest(et_phone.getText().toString(), et_username.getText().toString(), "", "", "",
                        et_email.getText().toString(), ""),
                new IResponseReceiver() {

                    @Override
                    public void onResponse(final BaseHttpResponse response, final BaseHttpRequest request,
                                           final int rspCookie) {
                        // This relies on ClientSession delivering a RegistResponse for a
                        // RegistRequest.
                        RegistResponse rr = (RegistResponse) response;
                        // Cleared before the result is checked, so any outcome, success or
                        // rejection, allows another tap.
                        send = false;
                        wettingDialog.dismiss();

                        // Result "1" means success, "2" an existing account (handler case 3), and
                        // anything else a generic rejection (case 1).
                        if (rr.result.equals("1")) {
                            userNameString = rr.userInfo.nickname;
                            userPwdString = rr.userInfo.passwd;
                            tokenString = rr.userInfo.token;
                            reUserPhoneString = rr.userInfo.phone_number;
                            emailString = rr.userInfo.email;
                            // Name, password and token from the reply are saved through
                            // AccountManager before the login screen opens.
                            AccountManager.Instace(UserRegistActivity.this).saveUserNameAndPwd(userNameString,
                                    userPwdString, tokenString);

                            // The 2000 ms delay lets the success toast appear before message 6
                            // switches to LoginActivity.
                            handler.sendEmptyMessageDelayed(6, 2000);

                            CustomToast.showToast(UserRegistActivity.this, "注册已成功", 1000);
                        } else if (rr.result.equals("2")) {
                            handler.sendEmptyMessage(3);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    }
                },

                null,
                new INetStateReceiver() {

                    @Override
                    public void onStartConnect(BaseHttpRequest brq, int rspCookie) {

                    }

                    @Override
                    public void onConnected(BaseHttpRequest brq, int rspCookie) {

                    }

                    @Override
                    public void onStartSend(BaseHttpRequest brq, int rspCookie, int totalBytes) {

                    }

                    @Override
                    public void onSend(BaseHttpRequest brq, int rspCookie, int curBytes) {

                    }

                    @Override
                    public void onSendFinish(BaseHttpRequest brq, int rspCookie) {

                    }

                    @Override
                    public void onStartRecv(BaseHttpRequest brq, int rspCookie, int totalBytes) {

                    }

                    @Override
                    public void onRecv(BaseHttpRequest brq, int rspCookie, int curBytes) {

                    }

                    @Override
                    public void onRecvFinish(BaseHttpRequest brq, int rspCookie) {

                    }

                    @Override
                    public void onNetError(BaseHttpRequest brq, int rspCookie, ErrorResponse errRsp) {
                        // Posts message 2 so that send, the dialog and the toast are handled on
                        // the UI thread.
                        handler.sendEmptyMessage(2);

                    }

                    @Override
                    public void onCancel(BaseHttpRequest brq, int rspCookie) {

                    }

                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with SetActivityPause in onPause, so Constant is told of each resume and pause of
        // this screen.
        Constant.SetActivityResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Constant.SetActivityPause(this);
    }

}
