/*
 * Lets a signed-in user edit profile fields, check the name, and send the form to the server,
 * which answers with the stored user record. onCreate fills each field from the values
 * ConfigManager saved earlier. A submit tap validates the name and then calls regist(), which
 * sends a RegistRequest through ClientSession. Its callbacks run the other way: they save the
 * returned record back into ConfigManager, or post a message code to the Handler, which shows a
 * toast or closes the screen. The send flag and the dialog field tie the tap to its callbacks, and
 * the static save_image_path links the server's avatar value to the image shown in onResume.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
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
import com.telnonix.english.cet6.setting.SettingConfig;
import com.telnonix.english.cet6.utils.DialogThridUtils;
import com.telnonix.english.cet6.widget.RoundAngleImageView;
import com.telnonix.english.cet6.widget.dialog.CustomDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;
import com.telnonix.english.cet6.widget.dialog.WaittingDialog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：用户信息修改
 */

public class UserModifyInfoActivity extends BasisActivity implements View.OnClickListener {

    //自定义的等待对话框
    private CustomDialog wettingDialog;
    private Button btn_title_left,btn_title_right;
    private EditText et_username, et_email, et_school, et_grade,et_major;
    private String userNameString, emailString, schoolString, gradeString,majorString;
    private String phoneString;
    /**
     * Holds the wait dialog from the current submission; it is replaced on each submit and closed
     * by both the response and network-error callbacks.
     */
    Dialog dialog;
    private TextView tv_tijiao;
    private TextView tv_login;
    private RoundAngleImageView iv_userimg;
    private TextView tv_phone;
    /**
     * Toast text that Handler message 1 shows for any result code other than "200" and "2".
     */
    private String registError = "邮箱已注册";
    /**
     * Static, so the value outlives this activity instance; it is sent with every request,
     * replaced by the avatar from a successful response, and opened as a local file in onResume.
     */
    public static String save_image_path = "";  // 图片存储路径
    private boolean send = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist2);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.GONE);
        tv_tijiao = (TextView) findViewById(R.id.tv_tijiao);
        tv_tijiao.setVisibility(View.VISIBLE);
        Button btn_title = (Button) findViewById(R.id.btn_title);
        btn_title.setText("修改个人信息");

        wettingDialog = new WaittingDialog().wettingDialog(this);

        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_login = (TextView) findViewById(R.id.tv_login);
        et_username = (EditText) findViewById(R.id.et_username);
        et_school = (EditText) findViewById(R.id.et_school);
        et_grade = (EditText) findViewById(R.id.et_grade);
        et_email = (EditText) findViewById(R.id.et_email);
        et_major = (EditText) findViewById(R.id.et_major);
        iv_userimg = (RoundAngleImageView) findViewById(R.id.iv_userimg);
        // Each stored value is copied into its field only when it is non-empty, and the cursor is
        // moved to the end so typing appends to the saved text.
        if (!ConfigManager.Instance(UserModifyInfoActivity.this).loadString("username").equals("")) {
            et_username.setText(ConfigManager.Instance(UserModifyInfoActivity.this).loadString("username"));
            et_username.setSelection(et_username.getText().length());
        }
        if (!ConfigManager.Instance(UserModifyInfoActivity.this).loadString("userschool").equals("")) {
            et_school.setText(ConfigManager.Instance(UserModifyInfoActivity.this).loadString("userschool"));
            et_school.setSelection(et_school.getText().length());
        }
        if (!ConfigManager.Instance(UserModifyInfoActivity.this).loadString("usergrade").equals("")) {
            et_grade.setText(ConfigManager.Instance(UserModifyInfoActivity.this).loadString("usergrade"));
            et_grade.setSelection(et_grade.getText().length());
        }
        if (!ConfigManager.Instance(UserModifyInfoActivity.this).loadString("useremail").equals("")) {
            et_email.setText(ConfigManager.Instance(UserModifyInfoActivity.this).loadString("useremail"));
            et_email.setSelection(et_email.getText().length());
        }
        if (!ConfigManager.Instance(UserModifyInfoActivity.this).loadString("usermajor").equals("")) {
            et_major.setText(ConfigManager.Instance(UserModifyInfoActivity.this).loadString("usermajor"));
            et_major.setSelection(et_major.getText().length());
        }
        btn_title_left.setOnClickListener(this);
        tv_tijiao.setOnClickListener(this);
        iv_userimg.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        // The phone is shown as plain text rather than in an editable field; regist() reads it
        // back from this view as the first request argument.
        tv_phone.setText(ConfigManager.Instance(UserModifyInfoActivity.this).loadString("phone"));
    }

    /**
     * 校验账号名（中文、英文字符、数字、下划线）
     */
    public static boolean checkAccountMark(String account) {
        // Matches one or more characters from the CJK range U+4E00–U+9FA5, ASCII letters, digits
        // or underscore across the whole string, so an empty string fails; for example "张三_1"
        // passes, while "Tom Li" fails on the space.
        String regex = "^[\\u4E00-\\u9FA5A-Za-z0-9_]+$";
        Pattern p = Pattern.compile(regex);
        return Pattern.matches(regex, account);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_regist:
            case R.id.tv_tijiao:
                if (verification()) {
                    // The checks run on a copy with spaces and '0' characters removed, e.g. "Li 0"
                    // becomes "Li"; regist() still sends the field text exactly as typed.
                    String name = et_username.getText().toString().replace(" ","").replace("0","");
                    if (TextUtils.isEmpty(name)){
                        CustomToast.showToast(this,"请填写正确姓名哦~",1000);
                    }else{
                        // The length is counted after stripping, so "A" or "0 0" (which strips to
                        // "") are rejected here or by the empty check above.
                        if (name.length()<2){
                            CustomToast.showToast(this,"请填写正确姓名哦~",1000);
                        }else{
                            if (checkAccountMark(name)){
                                // The send flag blocks a second request while one is in flight. It
                                // is cleared when a response or a network failure arrives.
                                if (!send){
                                    send = true;
                                    // The dialog is assigned before regist() starts, so whichever
                                    // callback fires later can close it.
                                    dialog = DialogThridUtils.showWaitDialog(this,"操作中，请等候",true,true);
                                    regist();
                                }else{
                                    CustomToast.showToast(this,"操作中，请等候",1000);
                                }
                            }else {
                                CustomToast.showToast(this,"请填写正确姓名哦~",1000);
                            }
                        }
                    }
                }
                break;
            case R.id.tv_login:
                // A non-empty stored phone is taken to mean signed in: it signs out, and otherwise
                // it starts login; the label changes at once, whatever the login later does.
                if (!ConfigManager.Instance(UserModifyInfoActivity.this).loadString("phone").equals("")){
                    AccountManager.Instace(UserModifyInfoActivity.this).loginOut();
                    CustomToast.showToast(UserModifyInfoActivity.this, "已退出登录！",1000);
                    tv_login.setText("重新登录");
                }else{
                    AccountManager.Instace(UserModifyInfoActivity.this).Login(this);
                    tv_login.setText("退出登录");
                }

                break;
        }
    }

    /**
     * 验证数据
     */
    public boolean verification() {
        // Returns true unconditionally, so the submit branch always moves on to the name checks.
        return true;
    }

    /**
     * 验证账号是否可用
     */
    public boolean checkUserId(String userId) {
        // Accepts lengths 4 to 10 inclusive: "abc" fails and "abcd" passes.
        return userId.length() >= 4 && userId.length() <= 10;
    }

    /**
     * 验证密码是否可用
     */
    public boolean checkUserPwd(String userPwd) {
        // Accepts lengths 6 to 12 inclusive: "12345" fails and "123456" passes.
        return userPwd.length() >= 6 && userPwd.length() <= 12;
    }

    //验证邮箱
    public boolean emailCheck(String str) {
        Pattern pattern = Pattern.compile("^([a-z0-ArrayA-Z]+[-_|\\.]?)+[a-z0-ArrayA-Z]@([a-z0-ArrayA-Z]+(-[a-z0-ArrayA-Z]+)?\\.)+[a-zA-Z]{2,}$");
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    private void regist() {
        // The request is built from the current widget text plus save_image_path; ClientSession
        // gets the request, a response receiver, a null third argument and a network-state
        // receiver.
        ClientSession.Instace().asynGetResponse(
                new RegistRequest(tv_phone.getText().toString(), et_username.getText().toString(), et_school.getText().toString(), et_grade.getText().toString(),et_major.getText().toString(),et_email.getText().toString(),save_image_path),
                new IResponseReceiver() {
                    @Override
                    public void onResponse(BaseHttpResponse response, BaseHttpRequest request, int rspCookie) {
                        // send is reset and the dialog is closed before the result is examined, so
                        // every server answer allows the next submit.
                        RegistResponse registResponse = (RegistResponse) response;
                        send = false;
                        DialogThridUtils.closeDialog(dialog);
                        // On "200" the six values are written under the same keys onCreate reads,
                        // so the next visit shows the saved data; Integer.parseInt throws
                        // NumberFormatException if is_vip is not a decimal integer.
                        if (registResponse.result.equals("200")) {
                            ConfigManager.Instance(UserModifyInfoActivity.this).putString("username", registResponse.userInfo.username);
                            ConfigManager.Instance(UserModifyInfoActivity.this).putString("userschool", registResponse.userInfo.school);
                            ConfigManager.Instance(UserModifyInfoActivity.this).putString("usergrade", registResponse.userInfo.grade);
                            ConfigManager.Instance(UserModifyInfoActivity.this).putString("usermajor", registResponse.userInfo.major);
                            ConfigManager.Instance(UserModifyInfoActivity.this).putString("useremail", registResponse.userInfo.email);
                            ConfigManager.Instance(UserModifyInfoActivity.this).putString("phone", registResponse.userInfo.phone_number);
                            save_image_path = registResponse.userInfo.avatar;
                            SettingConfig.Instance(UserModifyInfoActivity.this).setVip(Integer.parseInt(registResponse.userInfo.is_vip));
                            // Message 6 finishes the activity, but only 2000 ms after the data is
                            // saved.
                            handler.sendEmptyMessageDelayed(6, 2000);
                        }else if (registResponse.result.equals("2")){
                            handler.sendEmptyMessage(3);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    }
                },
                null,
                new INetStateReceiver() {
                    @Override
                    public void onNetError(BaseHttpRequest request, int rspCookie, ErrorResponse errorInfo) {
                        // Mirrors the response path: it unlocks resubmission, closes the dialog,
                        // and posts message 2 to show the disconnected-network string.
                        send = false;
                        DialogThridUtils.closeDialog(dialog);
                        handler.sendEmptyMessage(2);
                    }

                    // This and the remaining progress callbacks take no action; only onNetError
                    // reacts to the network state.
                    @Override
                    public void onCancel(BaseHttpRequest request, int rspCookie) {
                    }

                    @Override
                    public void onRecv(BaseHttpRequest request, int rspCookie, int recvSize) {
                    }

                    @Override
                    public void onConnected(BaseHttpRequest request, int rspCookie) {
                    }

                    @Override
                    public void onStartConnect(BaseHttpRequest request, int rspCookie) {
                    }

                    @Override
                    public void onSend(BaseHttpRequest request, int rspCookie, int sendSize) {
                    }

                    @Override
                    public void onSendFinish(BaseHttpRequest request, int rspCookie) {
                    }

                    @Override
                    public void onStartSend(BaseHttpRequest request, int rspCookie, int totalSize) {
                    }

                    @Override
                    public void onRecvFinish(BaseHttpRequest request, int rspCookie) {
                    }

                    @Override
                    public void onStartRecv(BaseHttpRequest request, int rspCookie, int total) {
                    }
                });
    }

    /**
     * Handler() binds to the Looper of the thread building the activity, the main thread, so the
     * toasts and finish() run on the UI thread even when posted from network callbacks; it handles
     * codes 1, 2, 3 and 6, and ignores any other code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    CustomToast.showToast(UserModifyInfoActivity.this, registError, 1000);
                    break;
                case 2:
                    CustomToast.showToast(UserModifyInfoActivity.this, R.string.net_disconected, 1000);
                    break;
                case 3:
                    CustomToast.showToast(UserModifyInfoActivity.this, "账号已存在", 1000);
                    break;
                case 6:
                    UserModifyInfoActivity.this.finish();
                    break;

            }
        }
    };

    /**
     * 获取本地图片生成Bitmap
     */
    public Bitmap getLoacalBitmap(String url) {
        // Returns null when the file does not exist; BitmapFactory.decodeStream also returns null
        // when the bytes are not a decodable image.
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so a changed path shows the new image; an empty
        // path leaves the view as it is, and a null bitmap clears it.
        if (!save_image_path.equals("")) {
            iv_userimg.setVisibility(View.VISIBLE);
            //显示上传之后的图片
            iv_userimg.setImageBitmap(getLoacalBitmap(save_image_path));
        }
    }

    @Override
    public void onPause(){
        super.onPause();
    }

}
