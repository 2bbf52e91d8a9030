/*
 * Shows a web page in a WebView and walks the user through deleting their account. The Next button
 * first needs the agreement checkbox ticked, then chains three confirmation dialogs, and only the
 * confirm button of the last one calls LogoutWeb. LogoutWeb sends the saved phone number to the
 * server. A reply with result code 200 leads to AccountManager's loginOut, while any other code or
 * an error shows a failure toast. The title-bar left button and the hardware back key share one
 * rule: step back through the WebView history, or close the screen once that history holds two
 * entries or fewer.
 */
package com.telnonix.english.cet6.activity.usercenter;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telnonix.english.cet6.R;
import com.telnonix.english.cet6.base.BasisActivity;
import com.telnonix.english.cet6.course_video.reading.CetLoginTokenResponse;
import com.telnonix.english.cet6.manager.AccountManager;
import com.telnonix.english.cet6.manager.ConfigManager;
import com.telnonix.english.cet6.service.HostMapper;
import com.telnonix.english.cet6.service.ReviewsService;
import com.telnonix.english.cet6.service.ServiceFactory;
import com.telnonix.english.cet6.view.JavascriptInte;
import com.telnonix.english.cet6.widget.SweetAlertDialog.SweetAlertDialog;
import com.telnonix.english.cet6.widget.dialog.CustomToast;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LogoutWebActivity extends BasisActivity implements OnClickListener {

    private Button backButton, btn_next;// 返回箭头
    private TextView titleInfo;
    private WebView web;
    String url = "";
    private TextView textView;
    CheckBox cb_agreement;
    private Button btn_title_right, btn_title_left,btn_title_close;
    private TextView tv_title_name;
    /**
     * Holds this activity so the anonymous listeners can build dialogs and toasts; it is set in
     * onCreate before any listener is registered.
     */
    Context mContext;
    @SuppressWarnings("static-access")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_web_layout);
        // Makes the volume keys change the media stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        backButton = (Button) findViewById(R.id.button_back);
        btn_next = (Button) findViewById(R.id.btn_next);
        textView = (TextView) findViewById(R.id.play_title_info);
        web = (WebView) findViewById(R.id.webView);
        titleInfo = (TextView) findViewById(R.id.play_title_info);
        btn_title_left = (Button) findViewById(R.id.btn_title_left);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_close = (Button) findViewById(R.id.btn_title_close);
        cb_agreement=(CheckBox)findViewById(R.id.cb_agreement);
        btn_title_right = (Button) findViewById(R.id.btn_title_right);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setBackgroundResource(R.drawable.myvip_share_icon);
        mContext = this;
        btn_title_left.setOnClickListener((View.OnClickListener) this);
        btn_title_right.setOnClickListener((View.OnClickListener) this);
        backButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        btn_title_close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
               finish();
            }
        });
        btn_next.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With the agreement unchecked, only a warning with a single OK button appears and
                // nothing is sent.
                if (cb_agreement.isChecked() == false) {

                    new SweetAlertDialog(mContext,
                            SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("温馨提示")
                            .setContentText("请勾选同意后才能进行注销账号信息!")
                            .setConfirmText("确定")
                            .setConfirmClickListener(
                                    new SweetAlertDialog.OnSweetClickListener() {

                                        public void onClick(
                                                SweetAlertDialog sDialog) {
                                            sDialog.dismiss();

                                        }
                                    }).show();

                } else {

                    // With the agreement checked, a two-button dialog starts the chain; its cancel
                    // button only dismisses it and ends the flow.
                    new SweetAlertDialog(mContext,
                            SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("请确认")
                            .setContentText("您需要进行注销账号信息嘛？")
                            .setCancelText("取消")
                            .setConfirmText("确定")
                            .showCancelButton(true)
                            .setCancelClickListener(
                                    new SweetAlertDialog.OnSweetClickListener() {

                                        public void onClick(
                                                SweetAlertDialog sDialog) {
                                            sDialog.dismiss();

                                        }
                                    })
                            .setConfirmClickListener(
                                    new SweetAlertDialog.OnSweetClickListener() {

                                        public void onClick(
                                                SweetAlertDialog sDialog) {
                                            // Each step dismisses its own dialog before showing
                                            // the next, so only one dialog is on screen at a time.
                                            sDialog.dismiss();
                                            new SweetAlertDialog(mContext,
                                                    SweetAlertDialog.WARNING_TYPE)
                                                    .setTitleText("请确认")
                                                    .setContentText("删除用户数据信息？")
                                                    .setConfirmText("确定")
                                                    .setConfirmClickListener(
                                                            new SweetAlertDialog.OnSweetClickListener() {

                                                                @Override
                                                                public void onClick(
                                                                        SweetAlertDialog sDialog) {
                                                                    sDialog
                                                                            .dismiss();
                                                                    new SweetAlertDialog(
                                                                            mContext,
                                                                            SweetAlertDialog.WARNING_TYPE)
                                                                            .setTitleText(
                                                                                    "请确认")
                                                                            .setContentText(
                                                                                    "此账号已成功注销!")
                                                                            .setConfirmText(
                                                                                    "确定")
                                                                            .setConfirmClickListener(
                                                                                    new SweetAlertDialog.OnSweetClickListener() {

                                                                                        public void onClick(
                                                                                                SweetAlertDialog sDialog) {
                                                                                            // The request is made only here, after the user has
                                                                                            // confirmed three dialogs in a row; cancelling the
                                                                                            // first dialog ends the flow without any request.
                                                                                            LogoutWeb();

                                                                                            sDialog
                                                                                                    .dismiss();

                                                                                        }
                                                                                    })
                                                                            .show();
                                                                }
                                                            }).show();
                                        }
                                    }).show();

                    
                    
                }
            }
        });
        // JavaScript is enabled before loadUrl, so scripts already run on the first page load.
        web.getSettings().setJavaScriptEnabled(true);
        // The fixed URL goes through HostMapper.map, so the page that loads is whatever address
        // that method returns.
        web.loadUrl(HostMapper.map("http://www.cetapp-web.example/paper/index/page/category/3/classid/1000002001.html?test=test"));
        web.requestFocus();
        // Together with the next two lines, this keeps pinch zoom available while hiding the
        // on-screen zoom buttons.
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);
        web.getSettings().setSupportZoom(true);
        web.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
        // Together with the next line, this lets the page use its own viewport width and start
        // zoomed out to fit the screen.
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);

        // setUserAgentString replaces the whole default user-agent rather than adding to it, so
        // pages see only this value.
        web.getSettings().setUserAgentString("app/android; ua.cetapp.example");
        new JavascriptInte();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_title_left:
            // Goes back in the page history only when it holds more than two entries. Example:
            // with three entries goBack runs; with two, the activity closes even though one back
            // step was possible.
            if (web.canGoBack()) {
                if (web.copyBackForwardList().getSize() <= 2) {
                    finish();
                } else {
                    web.goBack();
                }
            } else {
                finish();
            }
            break;
        // Only warns when the agreement is unchecked; with it checked, this case does nothing.
        case R.id.tv_login:
            if (cb_agreement.isChecked() == false) {

                CustomToast.showToast(
                        mContext, "请勾选同意后才能正常注销账号",
                        1000);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Handles only the back key on its down event and uses the same history rule as the
        // title-bar left button. Returning true consumes the key, so the default back handling
        // never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (web.canGoBack()) {
                if (web.copyBackForwardList().getSize() <= 2) {
                    finish();
                } else {
                    web.goBack();
                }
            } else {
                finish();
            }
            return true;
        }

        // Every other key, and the back key's up event, goes to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();

    }

    private void LogoutWeb(){
        String phone ="";
        // Reads the phone number saved under the key "phone"; whatever loadString returns is sent
        // without any check.
        phone = ConfigManager.Instance(LogoutWebActivity.this).loadString("phone");
        // Builds a ReviewsService for a fixed base URL and subscribes at once. The call runs on
        // the io scheduler and its results arrive on the main thread, where the toasts and the
        // account change take place.
        ServiceFactory
                .createService("http://www.cetapp.example/", ReviewsService.class)
                .userlogout(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CetLoginTokenResponse>() {

                    // Nothing happens on completion; all handling is in onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request only shows a toast and leaves the account as
                        // it is.
                        CustomToast.showToast(mContext, "账号注销失败，请稍后重试!", 1000);
                    }

                    @Override
                    public void onNext(CetLoginTokenResponse bookListResponse) {
                        // Only a deletion the server confirms signs the user out here.
                        if (bookListResponse.getResult_code() == 200) {
                            AccountManager.Instace(mContext).loginOut();
                        } else {
                            // Any other result code, for example 500, shows the same toast as a
                            // failed request.
                            CustomToast.showToast(mContext, "账号注销失败，请稍后重试!", 1000);
                        }
                    }
                });
    }
    }
